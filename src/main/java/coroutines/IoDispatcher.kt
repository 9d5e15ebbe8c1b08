package coroutines

import javax.inject.Qualifier

/** The CoroutineDispatcher for blocking database and file work. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher

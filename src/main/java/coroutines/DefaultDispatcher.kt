package coroutines

import javax.inject.Qualifier

/** The CoroutineDispatcher for CPU-bound work. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher

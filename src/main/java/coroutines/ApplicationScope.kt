package coroutines

import javax.inject.Qualifier

/** The CoroutineScope that lives as long as the app. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope

package coroutines

import javax.inject.Qualifier

/** The CoroutineDispatcher of the main thread, for work that touches the UI. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher

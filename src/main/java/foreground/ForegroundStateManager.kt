/*
 * Publishes whether the injected LifecycleOwner is started or stopped, as a flow shared by all
 * collectors. The inner callbackFlow adds a lifecycle observer when collection begins and removes
 * it when collection ends. flowOn(mainDispatcher) runs both steps on the main dispatcher. shareIn
 * keeps a single upstream observer for all subscribers and replays the latest state to each new
 * one.
 */
package foreground

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import coroutines.ApplicationScope
import coroutines.MainDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import logging.Logger

@Singleton
class ForegroundStateManager @Inject constructor(
    private val lifecycleOwner: LifecycleOwner,
    @ApplicationScope defaultScope: CoroutineScope,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
) : DefaultLifecycleObserver {

    /**
     * WhileSubscribed(5000) keeps the observer registered for 5000 ms after the last subscriber
     * leaves, so a quick resubscribe reuses it; the replay of 1 hands a new collector the last
     * state at once.
     */
    val foregroundState: SharedFlow<ForegroundState> = createForegroundStateFlow()
        .shareIn(
            defaultScope,
            SharingStarted.WhileSubscribed(5000),
            1
        )

    // Emits FOREGROUND on start and BACKGROUND on stop of the lifecycle owner
    private fun createForegroundStateFlow(): Flow<ForegroundState> {
        return callbackFlow {
            Logger.log("getForegroundStateFlow.addObserver")

            val observer = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    Logger.log("getForegroundStateFlow.onStart")
                    // trySend is used because lifecycle callbacks cannot suspend.
                    trySend(ForegroundState.FOREGROUND)
                }

                override fun onStop(owner: LifecycleOwner) {
                    Logger.log("getForegroundStateFlow.onStop")
                    trySend(ForegroundState.BACKGROUND)
                }
            }

            // Lifecycle replays events up to the current state to a newly added observer, so an
            // owner that is already started emits FOREGROUND right away.
            lifecycleOwner.lifecycle.addObserver(observer)

            // awaitClose keeps the producer open until collection is cancelled, then removes the
            // observer so it does not outlive the flow.
            awaitClose {
                Logger.log("getForegroundStateFlow.removeObserver")
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }.flowOn(mainDispatcher)
    }


}

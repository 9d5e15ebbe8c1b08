/*
 * Turns the start and stop events of lifecycleOwner's lifecycle into a StateFlow of
 * ForegroundState. onStart maps to FOREGROUND and onStop to BACKGROUND, and the value stays null
 * until the first event arrives.
 */
package com.dalvavel.netmonitor.foreground

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import state.ForegroundState
import timber.log.Timber

class ForegroundStateManager(
    private val lifecycleOwner: LifecycleOwner,
    defaultScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
) : DefaultLifecycleObserver {

    /**
     * Application foreground/background state
     */
    val foregroundState = getForegroundStateFlow().stateIn(
        scope = defaultScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = null,
    )

    /**
     * One observer stays registered only while the StateFlow has subscribers. WhileSubscribed()
     * with no timeout cancels this block as soon as the last subscriber leaves, and awaitClose
     * then removes the observer.
     */
    private fun getForegroundStateFlow(): Flow<ForegroundState> = callbackFlow {
        val observer = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                Timber.d("getForegroundStateFlow.onStart")
                trySend(ForegroundState.FOREGROUND)
            }

            override fun onStop(owner: LifecycleOwner) {
                Timber.d("getForegroundStateFlow.onStop")
                trySend(ForegroundState.BACKGROUND)
            }
        }

        Timber.d("getForegroundStateFlow.addObserver")
        // Lifecycle observers must be added on the main thread, which flowOn(mainDispatcher)
        // provides. A newly added observer is brought up to the current state, so an owner that
        // has already started emits FOREGROUND at once.
        lifecycleOwner.lifecycle.addObserver(observer)

        awaitClose {
            Timber.d("getForegroundStateFlow.removeObserver")
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }.flowOn(mainDispatcher)
}

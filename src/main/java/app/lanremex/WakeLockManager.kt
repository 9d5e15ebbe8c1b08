/*
 * Holds one partial wake lock only while background monitoring is enabled and the app is in the
 * background. monitoringFlow turns each monitoring state into that yes-or-no value and skips
 * repeats. It then acquires or releases the lock. Nothing happens until the flow is collected.
 * Both acquire and release run under one mutex and check isHeld first.
 */
package app.lanremex

import android.os.PowerManager
import coroutines.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import foreground.ForegroundState

/**
 * WakeLock manager that keeps the device awake in background mode when monitoring is enabled.
 */
@Singleton
class WakeLockManager @Inject constructor(
    private val powerManager: PowerManager,
    private val monitoringStateRepository: MonitoringStateFlow,
    @ApplicationScope private val defaultScope: CoroutineScope,
) {

    /**
     * Makes the isHeld check and the acquire or release that follows one step, so overlapping
     * collectors cannot interleave them.
     */
    private val mutex = Mutex()

    /**
     * Created on the first acquire or release, not at construction.
     */
    private val wakeLock: PowerManager.WakeLock by lazy {
        powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "Netmonitor:WakeLock"
        )
    }

    /**
     * Observes monitoring state and manages wakelock accordingly.
     */
    val monitoringFlow: Flow<Unit> =
        monitoringStateRepository
            .monitoringState
            .map { state ->
                state.isBackgroundMonitoringEnabled &&
                    state.foregroundState == ForegroundState.BACKGROUND
            }
            .distinctUntilChanged()
            .onEach { isWakeLockEnabled ->
                if (isWakeLockEnabled) {
                    acquireWakeLock()
                } else {
                    releaseWakeLock()
                }
            }
            .map {}

    private suspend fun acquireWakeLock() {
        mutex.withLock {
            // Skipping when already held keeps a repeated true from stacking another acquire on
            // the lock.
            if (!wakeLock.isHeld) {
                wakeLock.acquire()
            }
        }
    }

    private suspend fun releaseWakeLock() {
        mutex.withLock {
            // The first value after collection starts may be false, so release must tolerate a
            // lock that was never acquired.
            if (wakeLock.isHeld) {
                wakeLock.release()
            }
        }
    }

    companion object
}

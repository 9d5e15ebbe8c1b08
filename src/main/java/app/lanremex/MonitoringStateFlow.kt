/*
 * Builds one app-wide stream of MonitoringState that pairs the settingsPublicAd value from
 * SettingsStore with the current foreground state.
 */
package app.lanremex

import app.quadano.SettingsStore
import coroutines.ApplicationScope
import foreground.ForegroundStateManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.shareIn

/**
 * combine emits nothing until both sources have emitted once, and distinctUntilChanged drops equal
 * states in a row. WhileSubscribed(5000) keeps upstream collection alive five seconds after the
 * last subscriber leaves, so a quick resubscribe reuses it.
 */
@Singleton
class MonitoringStateFlow @Inject constructor(
    prefFlow: SettingsStore,
    foregroundStateManager: ForegroundStateManager,
    @ApplicationScope defaultScope: CoroutineScope,
) {
    // Combines the background-monitoring setting with the foreground state and
    // shares the result in the given scope, replaying the latest value.
    val monitoringState: SharedFlow<MonitoringState> = combine(
        prefFlow.settingsPublicAd,
        foregroundStateManager.foregroundState
    ) { backgroundMonitoringEnabled, foregroundState ->
        MonitoringState(
            isBackgroundMonitoringEnabled = backgroundMonitoringEnabled,
            foregroundState = foregroundState
        )
    }.distinctUntilChanged().shareIn(
        scope = defaultScope,
        started = SharingStarted.WhileSubscribed(5000),
        replay = 1
    )
}

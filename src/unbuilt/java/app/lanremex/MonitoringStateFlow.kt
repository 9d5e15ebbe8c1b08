package app.lanremex

import app.foreground.ForegroundStateManager
import app.quadano.SettingsStore
import um.o0_2
import xm.f0_2
import xm.i_2
import xm.l0_2

/**
 * Each MonitoringState pairs the current background-monitoring setting with the current foreground
 * state, so a change to either one yields a new state. Callers should check isMonitoringActive on
 * that state instead of reading the setting alone.
 */
class MonitoringStateFlow(
    prefFlow: SettingsStore,
    foregroundStateManager: ForegroundStateManager,
    defaultScope: o0_2
) {
    // Combines the background-monitoring setting with the foreground state and
    // shares the result in the given scope, replaying the latest value.
    val monitoringState: f0_2<MonitoringState> = i_2.S(
        i_2.r(
            i_2.k(
                prefFlow.backgroundMonitoringEnabledFlow(),
                foregroundStateManager.foregroundStateFlow()
            ) { backgroundMonitoringEnabled, foregroundState ->
                MonitoringState(
                    isBackgroundMonitoringEnabled = backgroundMonitoringEnabled,
                    foregroundState = foregroundState
                )
            }
        ),
        scope = defaultScope,
        started = l0_2.a_2.b(5000),
        replay = 1
    )
}

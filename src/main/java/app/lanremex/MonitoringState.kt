/*
 * Holds the two inputs that decide whether monitoring should run.
 */
package app.lanremex

import foreground.ForegroundState

data class MonitoringState(
    val isBackgroundMonitoringEnabled: Boolean,
    val foregroundState: ForegroundState
) {
    /**
     * True when either input allows it, so disabled background monitoring still gives true in
     * FOREGROUND.
     */
    fun isMonitoringActive(): Boolean =
        isBackgroundMonitoringEnabled || foregroundState == ForegroundState.FOREGROUND
}

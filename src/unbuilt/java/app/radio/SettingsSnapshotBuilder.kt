/*
 * Gathers the current values of seven SettingsStore entries into a single SettingsSnapshot.
 */
package app.radio

import app.quadano.SettingsStore
import app.settings.SettingsSnapshot

class SettingsSnapshotBuilder(
    private val prefFlow: SettingsStore,
) {
    /**
     * Each value is read at the moment of the call, so a new snapshot has to be built to pick up
     * settings changed afterwards.
     */
    fun buildSettingsSnapshot(): SettingsSnapshot {
        return SettingsSnapshot(
            gpsLocationMode = prefFlow.gpsLocationMode().value,
            cellsUpdateInterval = prefFlow.cellsUpdateInterval().value,
            wifiUpdateInterval = prefFlow.wifiUpdateInterval().value,
            updateCellsSysInfoEnabled = prefFlow.updateCellsSysInfo().value,
            updateWifiSysInfoEnabled = prefFlow.updateWifiSysInfo().value,
            clfUpdateDelay = prefFlow.clfUpdateDelay().value,
            backgroundMode = prefFlow.backgroundMode().value,
        )
    }
}

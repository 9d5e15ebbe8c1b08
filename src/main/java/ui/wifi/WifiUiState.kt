/*
 * Models what the screen shows: a loading placeholder, an error carrying one of five reasons, or
 * loaded content.
 */
package ui.wifi

import app.radio.SignalHistory
import app.quadano.UnitsOfMeasurement

internal sealed class WifiUiState {
    /**
     * connectedItem and signalHistory are nullable, so Content can hold a list with no connected
     * entry.
     */
    data class Content(
        val connectedItem: WifiItemUiModel?,
        val signalHistory: SignalHistory?,
        val items: List<WifiItemUiModel>,
        val showScanThrottleEnabledBanner: Boolean,
        val unitsOfMeasurement: UnitsOfMeasurement,
    ) : WifiUiState()

    data object Loading : WifiUiState()

    data class Error(val errorType: ErrorType) : WifiUiState() {
        enum class ErrorType {
            WIFI_SCANNING_DISABLED,
            LOCATION_SERVICES_DISABLED,
            LOCATION_PERMISSION_NOT_GRANTED,
            WIFI_TURNED_OFF,
            NO_DATA
        }
    }
}

/*
 * Describes what a signal tab can show: cell details with label-value items, Wi-Fi connection
 * details, an error reason, or nothing at all.
 */
package ui.signal

import kotlinx.collections.immutable.ImmutableList

sealed class TabContent {

    /**
     * Text fields are nullable and may be absent; items always holds a list.
     */
    data class CellData(
        val operatorText: String?,
        val networkType: String?,
        val state: String?,
        val bandwidth: String?,
        val items: ImmutableList<LabelValueItemUiModel>
    ): TabContent()

    /**
     * Only name and macAddress are required; every other Wi-Fi field may be null.
     */
    data class WifiData(
        val name: String,
        val channels: String?,
        val frequency: String?,
        val macAddress: String,
        val ipAddress: String?,
        val linkSpeed: String?,
        val distance: String?
    ): TabContent()

    /**
     * Carries exactly one of the fixed error cases listed below.
     */
    data class Error(val errorType: ErrorType): TabContent() {

        enum class ErrorType {
            WIFI_SCANNING_DISABLED,
            LOCATION_SERVICES_DISABLED,
            LOCATION_PERMISSION_NOT_GRANTED,
            PHONE_AND_LOCATION_PERMISSIONS_NOT_GRANTED,
            WIFI_TURNED_OFF,
            NO_ACTIVE_WIFI_CONNECTION,
            NO_SIM_DATA
        }
    }

    /**
     * Holds neither data nor an error reason, unlike Error.
     */
    data object Empty: TabContent()
}

/*
 * Models a screen that is in exactly one state: loading, an error with its reason, or loaded
 * content. Because the class is sealed, a when over it can be exhaustive.
 */
package ui.model

import app.cell.ui.ClfDownloadBannerUiModel
import app.cell.ui.SubscriptionUiModel
import kotlinx.collections.immutable.ImmutableList

sealed class ContentState {

    data object Loading : ContentState()

    data class Error(val errorType: ErrorType) : ContentState() {
        enum class ErrorType {
            LOCATION_SERVICES_DISABLED,
            PHONE_AND_LOCATION_PERMISSIONS_NOT_GRANTED,
            NO_DATA
        }
    }

    /**
     * A null banner or null GPS info means that section is absent from the content.
     */
    data class Content(
        val subscriptions: ImmutableList<SubscriptionUiModel>,
        val showAsColumnLayout: Boolean,
        val showInfo: Boolean,
        val clfDownloadBanner: ClfDownloadBannerUiModel?,
        val gpsLocationInfo: GpsLocationInfoUiModel?
    ) : ContentState()
}

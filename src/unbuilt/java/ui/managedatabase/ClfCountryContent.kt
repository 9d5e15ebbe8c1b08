/*
 * Picks the country section of the CLF download screen from the type of state.countryState. A
 * FileTarget gets SIM selection and a settings link. A ServiceTarget gets network and region
 * toggles plus the same settings link. Any other value, including null, throws. Every callback is
 * remembered against viewModel or activity, so its lambda keeps the same identity across
 * recompositions. State changes stay in the view model, and this class only forwards user input to
 * it.
 */
package ui.managedatabase

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.network.info.ServiceNetwork
import app.network.info.ServiceRegion
import ui.clf.ClfDownloadTarget
import ui.clf.DownloadClfUiState
import ui.clf.DownloadClfViewModel
import ui.clf.downloadFileCountryContent
import ui.clf.downloadServiceCountryContent
import util.ActivityUtils

internal class ClfCountryContent(
    private val state: DownloadClfUiState,
    private val viewModel: DownloadClfViewModel,
    private val activity: Activity
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val countryState: ClfDownloadTarget? = state.countryState
        // A null countryState passes this check, fails the ServiceTarget check and reaches the
        // throw below.
        if (countryState !is ClfDownloadTarget.FileTarget) {
            if (countryState is ClfDownloadTarget.ServiceTarget) {
                val countryState2: ClfDownloadTarget.ServiceTarget = countryState
                // Each toggle passes the item and its new checked value straight to the view
                // model. The selected keys live in the view model's state, not here.
                val onNetworkToggled: (ServiceNetwork, Boolean) -> Unit = remember(viewModel) {
                    { network: ServiceNetwork, checked: Boolean ->
                        viewModel.toggleNetwork(network, checked)
                    }
                }
                val onRegionToggled: (ServiceRegion, Boolean) -> Unit = remember(viewModel) {
                    { region: ServiceRegion, checked: Boolean ->
                        viewModel.toggleRegion(region, checked)
                    }
                }
                // The key string from the content is handed unchanged to
                // ActivityUtils.openNetworkSettings with this activity.
                val onSettingsLinkClick: (String) -> Unit = remember(activity) {
                    { key: String ->
                        ActivityUtils.openNetworkSettings(activity, key)
                    }
                }
                downloadServiceCountryContent(
                    countryState2,
                    onNetworkToggled,
                    onRegionToggled,
                    onSettingsLinkClick
                )
            } else {
                // Callers must give countryState a FileTarget or ServiceTarget before this content
                // is composed, or composition fails here.
                throw NoWhenBranchMatchedException()
            }
        } else {
            val countryState3: ClfDownloadTarget.FileTarget = countryState
            // The index comes from the file content's SIM list and goes unchanged to
            // selectNetworkInfo.
            val onSimSelected: (Int) -> Unit = remember(viewModel) {
                { index: Int ->
                    viewModel.selectNetworkInfo(index)
                }
            }
            val onSettingsLinkClick2: (String) -> Unit = remember(activity) {
                { key: String ->
                    ActivityUtils.openNetworkSettings(activity, key)
                }
            }
            downloadFileCountryContent(
                countryState3,
                onSimSelected,
                onSettingsLinkClick2
            )
        }
    }
}

/*
 * Hosts the CLF download destination. It gets a DownloadClfViewModel from Hilt, handles its export
 * events, and builds the callbacks and enable check for downloadClfScreen. ClfCountryContent is
 * supplied as the country slot, and it shares the same uiState, viewModel and activity. Export
 * start and stop run with the hosting activity passed in. The enable check is remembered per
 * uiState, so a new state gives a new lambda that reads the new values.
 */
package ui.managedatabase

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import ui.clf.ClfDownloadTarget
import ui.clf.DownloadClfUiState
import ui.clf.DownloadClfViewModel
import ui.clf.ExportEvent
import ui.clf.downloadClfScreen
import app.ui.events.UiEventsHandler

internal class ManageDatabaseDownloadRoute(
    private val activity: Activity
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        composableScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        val viewModel: DownloadClfViewModel = hiltViewModel()
        // Each export event passes the activity to the matching view-model call.
        UiEventsHandler(viewModel.uiEvents) { event: ExportEvent ->
            when (event) {
                is ExportEvent.Started -> viewModel.startExport(activity)
                is ExportEvent.Stopped -> viewModel.stopExport(activity)
            }
        }
        val uiState: DownloadClfUiState = viewModel.uiState
        // A selected page index goes unchanged to selectCountry.
        val onPageSelected: (Int) -> Unit = remember(viewModel) {
            { index: Int ->
                viewModel.selectCountry(index)
            }
        }
        val onRefresh: () -> Unit = remember(viewModel) {
            viewModel::refresh
        }
        // Needs an idle, connected state; service targets also need at least one network and region
        val isActionEnabled: () -> Boolean = remember(uiState) {
            {
                val countryState: ClfDownloadTarget? = uiState.countryState
                if (countryState is ClfDownloadTarget.FileTarget) {
                    !uiState.inProgress && uiState.isConnected
                } else
                    if (countryState is ClfDownloadTarget.ServiceTarget) {
                        // For example, a ServiceTarget with two networks but no regions returns
                        // false even when idle and connected.
                        !uiState.inProgress && uiState.isConnected &&
                                !countryState.networkKeys.isEmpty() &&
                                !countryState.regionKeys.isEmpty()
                    } else {
                        // The throw happens only when the lambda is called, so a null countryState
                        // fails at that moment rather than during composition.
                        throw NoWhenBranchMatchedException()
                    }
            }
        }
        downloadClfScreen(
            uiState,
            onPageSelected,
            onRefresh,
            isActionEnabled
        ) {
            ClfCountryContent(uiState, viewModel, activity).invoke()
        }
    }
}

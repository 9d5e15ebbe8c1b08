/*
 * Composes the database download destination. It gets the download view model through Hilt,
 * forwards its events to DatabaseEventCollector and hands the current state to
 * DatabaseDownloadScreen. The screen receives callbacks for paging, refreshing and checking
 * whether submission is allowed. Its body is delegated to DatabaseActionsContent with the same
 * state and view model.
 */
package com.dalvavel.netmonitor.ui.managedatabase

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import download.DatabaseDownloadContent
import download.DatabaseDownloadScreen
import download.DatabaseDownloadState
import download.DatabaseDownloadViewModel
import events.ObserveEvents

internal class ManageDatabaseScreen(
    private val activity: ManageDatabaseFragmentActivity,
) {

    @Composable
    fun render(backStackEntry: NavBackStackEntry) {
        // hiltViewModel scopes the instance to the current view model store owner, here the back
        // stack entry, so the same view model survives recomposition.
        val viewModel = hiltViewModel<DatabaseDownloadViewModel>()
        val state = viewModel.events
        ObserveEvents(state) { event ->
            DatabaseEventCollector(viewModel, activity).onEvent(event)
        }

        val s = viewModel.state
        DatabaseDownloadScreen(
            s,
            { viewModel.selectPage(it) },
            { viewModel.refresh() },
            { canSubmit(s) },
        ) {
            DatabaseActionsContent(
                state = s,
                viewModel = viewModel,
                activity = activity,
            ).render()
        }
    }

    // The selection step additionally needs at least one network and one region.
    private fun canSubmit(state: DatabaseDownloadState): Boolean {
        return when (val currentState = state.content) {
            is DatabaseDownloadContent.Sources -> !state.isLoading && state.isEnabled
            is DatabaseDownloadContent.Selection -> {
                // Example: not loading, enabled, two networks and no regions gives false, and
                // adding a single region makes it true.
                !state.isLoading && state.isEnabled && currentState.networks.isNotEmpty() && currentState.regions
                    .isNotEmpty()
            }
        }
    }
}

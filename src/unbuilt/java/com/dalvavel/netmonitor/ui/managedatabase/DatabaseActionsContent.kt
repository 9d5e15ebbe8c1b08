/*
 * Renders the body of the database download screen by switching on the current content of the
 * download state, either a sources step or a selection step. Each branch passes the matching
 * content object to its composable and wires user callbacks back to the view model. Link taps open
 * through ActivityHelper with the hosting activity.
 */
package com.dalvavel.netmonitor.ui.managedatabase

import androidx.compose.runtime.Composable
import com.dalvavel.netmonitor.ui.ActivityHelper
import download.DatabaseDownloadContent
import download.DatabaseDownloadState
import download.DatabaseDownloadViewModel
import download.SelectionContent
import download.SourcesContent

internal class DatabaseActionsContent(
    private val state: DatabaseDownloadState,
    private val viewModel: DatabaseDownloadViewModel,
    private val activity: ManageDatabaseFragmentActivity,
) {

    @Composable
    fun render() {
        when (val currentState = state.content) {
            is DatabaseDownloadContent.Sources -> {
                SourcesContent(
                    currentState,
                    { viewModel.selectSource(it) },
                    { ActivityHelper.openUrl(activity, it) },
                )
            }
            is DatabaseDownloadContent.Selection -> {
                SelectionContent(
                    currentState,
                    { network, isChecked ->
                        viewModel.setNetworkChecked(network, isChecked)
                    },
                    { region, isChecked ->
                        viewModel.setRegionChecked(region, isChecked)
                    },
                    { ActivityHelper.openUrl(activity, it) },
                )
            }
        }
    }
}

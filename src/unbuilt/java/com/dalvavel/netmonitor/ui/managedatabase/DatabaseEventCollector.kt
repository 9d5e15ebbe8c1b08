/*
 * Maps each one-shot download event to the view model call that starts the work, passing the
 * activity as the argument.
 */
package com.dalvavel.netmonitor.ui.managedatabase

import download.DatabaseDownloadEvent
import download.DatabaseDownloadViewModel

internal class DatabaseEventCollector(
    private val viewModel: DatabaseDownloadViewModel,
    private val activity: ManageDatabaseFragmentActivity,
) {

    fun onEvent(event: DatabaseDownloadEvent) {
        // Only StartDownload and StartImport are handled, and each leads to exactly one view model
        // call.
        when (event) {
            is DatabaseDownloadEvent.StartDownload -> {
                viewModel.startDownload(activity)
            }
            is DatabaseDownloadEvent.StartImport -> {
                viewModel.startImport(activity)
            }
        }
    }
}

/*
 * Composes the manage-database dialog body from the activity view model's progress, and sends its
 * menu and clear actions back to the activity.
 */
package com.dalvavel.netmonitor.ui.managedatabase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import database.ManageDatabaseContent

internal class DatabaseDialogContent(
    private val activity: ManageDatabaseFragmentActivity,
    private val navController: NavHostController,
) {

    @Composable
    fun render() {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
        // each new progress value recomposes this content.
        val progress by activity.viewModel.progress.collectAsStateWithLifecycle()
        ManageDatabaseContent(
            progress,
            { activity.callHandleMenuItem(navController, it) },
            { activity.callClearClfDatabase() },
            { activity.callClearGeolocationDatabase() },
        )
    }
}

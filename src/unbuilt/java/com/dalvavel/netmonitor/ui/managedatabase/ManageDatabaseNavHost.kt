/*
 * Hosts the manage-database navigation graph inside the scaffold's content area. Invoking the
 * class draws a Box padded by the scaffold's inner padding and places a NavHost in it, whose graph
 * the companion's builder fills with six routes. The same nav controller is passed to the top bar,
 * so navigation from either place moves one back stack.
 */
package com.dalvavel.netmonitor.ui.managedatabase

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import screens.ManageDatabaseDestinations

internal class ManageDatabaseNavHost(
    private val navController: NavHostController,
    private val startDestination: String,
    private val activity: ManageDatabaseFragmentActivity,
    private val canImport: Boolean,
) {

    @Composable
    operator fun invoke(innerPadding: PaddingValues) = renderScaffold(innerPadding)

    @Composable
    private fun renderScaffold(innerPadding: PaddingValues) {
        // Applying innerPadding keeps the graph's screens from being drawn under the scaffold's
        // top bar.
        Box(modifier = Modifier.padding(innerPadding)) {
            // startDestination must be one of the routes registered in buildNavGraph; NavHost
            // rejects a start route missing from the graph.
            NavHost(navController, startDestination) {
                // The NavHost lambda's receiver is the NavGraphBuilder, passed on explicitly so
                // the static builder can register routes on it.
                buildNavGraph(
                    activity,
                    navController,
                    canImport,
                    this
                )
            }
        }
    }

    private companion object {
        @JvmStatic
        private fun buildNavGraph(
            activity: ManageDatabaseFragmentActivity,
            navController: NavHostController,
            canImport: Boolean,
            builder: NavGraphBuilder
        ) {
            // These route strings are the navigation keys; navigating to any other string fails,
            // so callers and startDestination must use exactly these.
            builder.composable("manage_database") { backStackEntry ->
                DatabaseTabContent(activity, navController).render(backStackEntry)
            }
            // These three routes use ready-made content from ManageDatabaseDestinations, so they
            // receive no activity, controller or canImport flag.
            builder.composable("backup", content = ManageDatabaseDestinations.backup)
            builder.composable("import_clf", content = ManageDatabaseDestinations.importClf)
            builder.composable("export_clf", content = ManageDatabaseDestinations.exportClf)
            builder.composable("download_clf") { backStackEntry ->
                ManageDatabaseScreen(activity).render(backStackEntry)
            }
            // Only this route receives canImport; it also gets the composable lambda's receiver
            // scope along with the back stack entry.
            builder.composable("sessions") { backStackEntry ->
                ManageDatabaseSessionsRoute(canImport, activity)(this, backStackEntry)
            }
        }
    }
}

/*
 * Renders one navigation destination by wrapping the dialog content in the shared screen
 * container, which is configured from the activity's ad and logger subscription settings.
 */
package com.dalvavel.netmonitor.ui.managedatabase

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import container.ScreenContainer
import container.screenConfig

internal class DatabaseTabContent(
    private val activity: ManageDatabaseFragmentActivity,
    private val navController: NavHostController,
) {

    @Composable
    fun render(backStackEntry: NavBackStackEntry) {
        ScreenContainer(
            screenConfig(activity.isAdEnabled, activity.loggerSubscriptionLevel),
        ) {
            // A new DatabaseDialogContent is built on each recomposition, and it holds only
            // references to the activity and the nav controller.
            DatabaseDialogContent(
                activity = activity,
                navController = navController
            ).render()
        }
    }
}

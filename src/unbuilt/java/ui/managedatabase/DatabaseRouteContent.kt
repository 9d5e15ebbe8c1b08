/*
 * Acts as a navigation destination's content. It collects the view model's status flow as
 * lifecycle-aware state and shows DatabaseActionsContent under a ScreenTitle that carries
 * viewModel.title.
 */
package ui.managedatabase

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import app.preference.ui.ScreenTitle
import z4.k1_2

internal class DatabaseRouteContent(
    private val viewModel: ManageDatabaseViewModel,
    private val navController: k1_2
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        composableScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Collection pauses while the lifecycle is below STARTED. The State object, not its value,
        // is passed down, so the read happens inside DatabaseActionsContent.
        val busyState: State<Boolean> = viewModel.statusFlow.collectAsStateWithLifecycle()
        ScreenTitle(viewModel.title) {
            DatabaseActionsContent(navController, viewModel, busyState).invoke()
        }
    }
}

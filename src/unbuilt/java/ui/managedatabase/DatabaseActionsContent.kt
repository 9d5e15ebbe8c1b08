/*
 * Feeds ManageDatabaseContent with the busy flag and three callbacks. Names go to
 * navController.handleNavigation, and confirm or dismiss go to bound view-model methods. Reading
 * busyState.value here makes this content recompose whenever the flag changes.
 */
package ui.managedatabase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import z4.k1_2

internal class DatabaseActionsContent(
    private val navController: k1_2,
    private val viewModel: ManageDatabaseViewModel,
    private val busyState: State<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val isBusy: Boolean = busyState.value
        val onNameSelected: (String) -> Unit = remember(navController) {
            { name: String -> navController.handleNavigation(name) }
        }
        val onConfirm: () -> Unit = remember(viewModel) {
            // A bound reference remembered per viewModel keeps one function instance across
            // recompositions.
            viewModel::onConfirm
        }
        val onDismiss: () -> Unit = remember(viewModel) {
            viewModel::onDismiss
        }
        ManageDatabaseContent(
            isBusy,
            onNameSelected,
            onConfirm,
            onDismiss
        )
    }
}

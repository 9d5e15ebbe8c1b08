/*
 * Shows a back-arrow icon button whose click either calls the supplied onClick or calls G() on the
 * navController. The choice depends on the current route string, which is compared with the
 * qualified class names of ManageDatabaseDestination subclasses. The click handler is remembered
 * against navController, flags and onClick, so it is rebuilt only when one of them changes.
 */
package ui.managedatabase

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import z4.k1_2

internal class ClearDatabaseDialogContent(
    private val navController: k1_2,
    private val flags: ScreenFlags,
    private val onClick: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val handleItemClick: () -> Unit = remember(
            navController,
            flags,
            onClick
        ) {
            {
                // A null route matches none of the names, so onClick runs. Sessions counts as
                // nested only while flags.openedDirectly is false. For example, on Sessions with
                // openedDirectly true, onClick is called instead of G().
                val route: String? = navController.p()?.x()
                // Nested destinations pop back within the graph; anywhere else the screen itself is left
                if (route != ManageDatabaseDestination.Backup::class.qualifiedName &&
                    route != ManageDatabaseDestination.Import::class.qualifiedName &&
                    route != ManageDatabaseDestination.Export::class.qualifiedName &&
                    route != ManageDatabaseDestination.Download::class.qualifiedName &&
                    (route != ManageDatabaseDestination.Sessions::class.qualifiedName || flags.openedDirectly)
                ) {
                    onClick()
                } else {
                    navController.G()
                }
            }
        }
        IconButton(
            handleItemClick
        ) {
            // With contentDescription null, accessibility services announce no label for the icon.
            Icon(Icons.Filled.ArrowBack, contentDescription = null)
        }
    }
}

/*
 * Hosts the cell edit screen as a navigation route, leaving it by popping the back stack and
 * reporting dismissal through a short toast callback.
 */
package app.launch

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cell.edit.CellMapViewModel
import cell.edit.EditCellScreen
import com.dalvavel.netmonitor.R

@Composable
internal fun EditCellScreenRoute(
    navController: NavHostController,
    onNavigate: (Int, Int) -> Unit,
) {
    // CellMapViewModel is scoped to the current back-stack entry, which carries the cell id.
    val settingsViewModel: CellMapViewModel = hiltViewModel()

    // Back and save both pop this entry; dismissal does not navigate and only asks the caller to
    // show map_location_unavailable as a short toast.
    EditCellScreen(
        viewModel = settingsViewModel,
        onNavigationIconClick = { navController.popBackStack() },
        onSaved = { navController.popBackStack() },
        onDismissed = { onNavigate(R.string.map_location_unavailable, Toast.LENGTH_SHORT) },
    )
}

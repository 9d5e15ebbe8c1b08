/*
 * Shows a scrollable list of switch rows, one for each of five display settings, fed from the view
 * model's uiState. A tap on a row calls the matching view model setter. The switch holds no state
 * of its own, so its position changes only when uiState emits new data.
 */
package ah

import com.dalvavel.netmonitor.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun BaseRow(checked: Boolean, stringRes: Int, onClick: () -> Unit) {
  Row(
      modifier = Modifier.clickable { onClick() }.padding(vertical = 8.dp),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
  ) {
    // A null onCheckedChange leaves the switch display-only, so taps reach the row's clickable and
    // every toggle goes through onClick.
    Switch(checked = checked, onCheckedChange = null)
    Text(stringResource(stringRes), modifier = Modifier.padding(start = 8.dp))
  }
}

@Composable
fun CellConfigureScreen(
    modifier: Modifier = Modifier,
    viewModel: CellConfigureViewModel = hiltViewModel(),
) {
  // Collection pauses while the lifecycle is below STARTED. Until the first emission arrives,
  // uiState holds the view model's default model, with every flag on.
  val uiState by viewModel.uiState.collectAsStateWithLifecycle()
  val data = uiState.data
  Column(
      modifier = modifier.verticalScroll(rememberScrollState()).padding(16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start) {
        // Each row pairs one flag with its own setter. Adding a setting needs a field in
        // CellConfigureScreenData and a setter in the view model.
        BaseRow(
            data.showGpsLocationInfo,
            R.string.gpsLocationInfoLabel,
            onClick = { viewModel.setShowGpsLocationInfo() })
        BaseRow(
            data.showSignalPlot,
            R.string.signalPlotLabel,
            onClick = { viewModel.setShowSignalPlot() })
        BaseRow(
            data.showAsColumnLayout,
            R.string.columnLayoutLabel,
            onClick = { viewModel.setShowAsColumnLayout() })
        BaseRow(
            data.showNeighboringCells,
            R.string.neighboringCellsLabel,
            onClick = { viewModel.setShowNeighboringCells() })
        BaseRow(
            data.showInfo,
            R.string.infoLabel,
            onClick = { viewModel.setShowInfo() })
      }
}

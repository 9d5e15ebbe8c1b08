/*
 * Shows a "GPS" label and the coordinates in one row, split 3 to 7 by default. The accuracy
 * follows in parentheses only when it is not null.
 */
package ui.cell.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.model.GpsLocationInfoUiModel

@Composable
fun GpsLocationInfoView(
  gpsLocationInfo: GpsLocationInfoUiModel,
  modifier: Modifier,
  labelTextWeight: Float = 3f,
  valueTextWeight: Float = 7f
) {
  Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    NetworkInfoLabelText("GPS", Modifier.weight(labelTextWeight))

    Row(
      modifier = Modifier.weight(valueTextWeight),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      NetworkInfoValueText(gpsLocationInfo.coordinates)

      // Copying accuracy into a local lets the null check smart-cast it. A value X is shown as
      // "(X)", 4 dp after the coordinates.
      val details = gpsLocationInfo.accuracy
      if (details != null) {
        NetworkInfoValueText("($details)", Modifier.padding(start = 4.dp))
      }
    }
  }
}

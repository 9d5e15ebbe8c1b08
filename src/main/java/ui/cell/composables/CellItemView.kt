/*
 * Draws one cell's signal card: a header row with its main dBm bar and, when asked, its info text,
 * then its labelled items. The items are either stacked at full width or wrapped in a flow row
 * with 8 dp gaps. Each item goes through LabeledSignalView, which picks how to draw its value from
 * the kind of SignalView it holds.
 */
package ui.cell.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cell.ui.CellWithFlowItemsUiModel
import app.cell.ui.LabeledSignalUiModel
import app.cell.ui.LabeledSignalUiModel.SignalView
import app.ui.composables.SignalBarView

/**
 * One cell: its main signal bar and info, its labelled rows (flowing, or one per line in the
 * column layout).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CellItemView(
    cell: CellWithFlowItemsUiModel,
    showAsColumnLayout: Boolean,
    showInfo: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A cell with no main dBm value gets no bar, and the info text then starts the row.
            cell.dbmSignal?.let { SignalBarView(it.dbmSignal) }
            if (showInfo) cell.info?.let { NetworkInfoValueText(it, Modifier.padding(start = 8.dp)) }
        }
        if (showAsColumnLayout) {
            cell.items.forEach { LabeledSignalView(it, Modifier.fillMaxWidth()) }
        } else {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                cell.items.forEach { LabeledSignalView(it) }
            }
        }
    }
}

@Composable
private fun LabeledSignalView(item: LabeledSignalUiModel, modifier: Modifier = Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        NetworkInfoLabelText(item.label, Modifier.padding(end = 4.dp))
        // Dual values are joined as the first one, then the second in brackets: -95 and 12 give
        // "-95 (12)", and a null second value leaves just the first. A Spacer draws nothing but
        // takes 48 dp of width.
        when (val v = item.value) {
            is SignalView.SingleValue -> NetworkInfoValueText(v.value)
            is SignalView.DualValue -> NetworkInfoValueText(listOfNotNull(v.value1, v.value2?.let { "($it)" }).joinToString(" "))
            is SignalView.SignalStrength2 -> SignalBarView(v.dbmSignal)
            is SignalView.Spacer -> androidx.compose.foundation.layout.Spacer(Modifier.width(48.dp))
        }
    }
}

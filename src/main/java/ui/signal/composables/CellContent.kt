/*
 * Renders one cell's details as a vertical list of label/value rows, inset 16dp on each side. The
 * optional fields come first in a fixed order (operator, type, state, bandwidth), then every entry
 * of items in list order.
 */
package ui.signal.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.signal.TabContent.CellData

@Composable
internal fun CellContent(
    tabContent: CellData,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null field adds no row at all rather than a blank one, so the number of rows varies
        // between cells.
        tabContent.operatorText?.let { CellContentRow(label = "Operator", value = it) }
        tabContent.networkType?.let { CellContentRow(label = "Type", value = it) }
        tabContent.state?.let { CellContentRow(label = "State", value = it) }
        tabContent.bandwidth?.let { CellContentRow(label = "Bandwidth", value = it) }
        tabContent.items.forEach { item ->
            CellContentRow(label = item.label, value = item.value)
        }
    }
}

package ui.cell.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cellstate.PreciseDataConnectionStateData
import kotlinx.collections.immutable.ImmutableList
import networktype.typeName

/**
 * The precise data connection row (Shizuku): state, transport and network type.
 */
@Composable
fun InfoRowView(data: PreciseDataConnectionStateData, modifier: Modifier = Modifier) {
    Row(modifier) {
        NetworkInfoLabelText("Data")
        NetworkInfoValueText(listOfNotNull(data.state?.name, data.transportType?.name, data.networkType?.typeName()).joinToString(" "))
    }
}

/**
 * The physical channel configurations (Shizuku), one per line.
 */
@Composable
fun StatusView(cellList: ImmutableList<*>, modifier: Modifier = Modifier) {
    Column(modifier) {
        cellList.forEach { NetworkInfoValueText(it.toString()) }
    }
}

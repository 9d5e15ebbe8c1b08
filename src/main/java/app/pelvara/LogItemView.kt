/*
 * A LogItem is rendered as one clickable, padded row that forwards taps to onClick. The left
 * column takes all remaining width through weight(1f), so the right column with time and operator
 * keeps its natural width and stays at the end.
 */
package app.pelvara

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * One log row: network and channel, LAC/CID/RNC/PSC, the location info, and on the right the time
 * and operator. The cell that was current is shown in bold.
 */
@Composable
fun LogItemView(item: LogItem, onClick: () -> Unit) {
    // Only the identifier line uses this weight; the other texts stay normal.
    val weight = if (item.wasCurrent) FontWeight.Bold else FontWeight.Normal
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // A null network type drops the whole line, so such rows are shorter.
            item.networkTypeAndChannel?.let { Text(it, style = MaterialTheme.typography.caption) }
            // Null identifiers are removed before joining, so a cell with no RNC or PSC shows only
            // LAC and CID with single spaces.
            Text(
                listOfNotNull(item.lac, item.cid, item.rnc, item.psc).joinToString(" "),
                style = MaterialTheme.typography.body1,
                fontWeight = weight,
            )
            Text(item.info, style = MaterialTheme.typography.body2)
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(item.lastMentioned, style = MaterialTheme.typography.caption)
            item.operator?.let { Text(it, style = MaterialTheme.typography.caption) }
        }
    }
}

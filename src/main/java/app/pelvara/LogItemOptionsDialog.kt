/*
 * Renders a single log item's options as a Material AlertDialog whose body is a column of
 * full-width clickable rows. Each row only forwards its tap to the matching callback. Nothing here
 * hides the dialog, so the caller must stop composing it, whether in the row handlers or in
 * onDismissRequest.
 */
package app.pelvara

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvavel.netmonitor.R

/**
 * Shows edit, delete and an optional debug row for one log item, titled with its LAC and CID
 * joined by a space.
 */
@Composable
fun LogItemOptionsDialog(
    item: LogItem,
    debugInfo: String?,
    onDismissRequest: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onDebugInfoClick: () -> Unit,
) {
    // Both button slots are empty, so the rows are the only actions, and dismissal comes only
    // through onDismissRequest, such as a tap outside or Back. The title interpolates the values
    // unformatted, so lac 310 and cid 4021 read "310 4021".
    AlertDialog(
        onDismissRequest = onDismissRequest,
        text = {
            Column {
                // Because clickable comes before padding, the whole row, padding included, is the
                // tap and ripple area. heightIn keeps that area at least 48dp tall even for short
                // text.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .clickable(onClick = { onEdit() })
                        .padding(horizontal = 24.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The edit and delete labels come from string resources, while the debug row
                    // shows the caller's text verbatim.
                    Text(
                        text = stringResource(R.string.log_item_edit),
                        style = MaterialTheme.typography.body1,
                        color = MaterialTheme.colors.onSurface,
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .clickable(onClick = { onDelete() })
                        .padding(horizontal = 24.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.log_item_delete),
                        style = MaterialTheme.typography.body1,
                        color = MaterialTheme.colors.onSurface,
                    )
                }
                // Only null hides this row. An empty string still yields a blank but clickable row
                // at least 48dp tall.
                if (debugInfo != null) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 48.dp)
                            .clickable(onClick = { onDebugInfoClick() })
                            .padding(horizontal = 24.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The debugInfo string is both the label and the only hint of what
                        // onDebugInfoClick does.
                        Text(
                            text = debugInfo,
                            style = MaterialTheme.typography.body1,
                            color = MaterialTheme.colors.onSurface,
                        )
                    }
                }
            }
        },
        title = {
            Text(
                text = "${item.lac} ${item.cid}",
                style = MaterialTheme.typography.h6,
            )
        },
        confirmButton = {},
        dismissButton = {},
    )
}

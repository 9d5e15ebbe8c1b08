/*
 * A full-width card that invokes onClick when tapped, with a close button that invokes onDismiss.
 * The text takes all the width left over, so the close button stays at the row's end.
 */
package app.map

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvavel.netmonitor.R

/**
 * The map tab's banner: a tap opens its offer, the close button hides it for good.
 */
@Composable
fun MapBanner(
    modifier: Modifier,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    Card(modifier.fillMaxWidth().padding(8.dp).clickable(onClick = onClick)) {
        Row(Modifier.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.map_banner_text), Modifier.weight(1f))
            // The button's own click handler runs instead of the card's, so tapping close does not
            // also fire onClick.
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.map_banner_close)) }
        }
    }
}

package ui.links

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import speedtest.PromoLink

// Public speed-test pages that the Signal tab's speed-test button offers.
private val speedTestLinks = listOf(
    PromoLink("Speedtest", "by Ookla", "https://www.speedtest.net/", "speedtest"),
    PromoLink("FAST.com", "by Netflix", "https://fast.com/", "fast"),
    PromoLink("Speed Test", "by Measurement Lab", "https://speed.measurementlab.net/", "mlab"),
)

/**
 * The speed-test links as a plain list, each row its title and subtitle; a tap hands the link on.
 */
@Composable
fun LinkSheetContent(
    modifier: Modifier = Modifier,
    onItemClick: (PromoLink) -> Unit,
) {
    Column(modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        speedTestLinks.forEach { link ->
            Column(
                Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(link) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            ) {
                Text(link.title, style = MaterialTheme.typography.subtitle1)
                Text(link.subtitle, style = MaterialTheme.typography.body2)
            }
        }
    }
}

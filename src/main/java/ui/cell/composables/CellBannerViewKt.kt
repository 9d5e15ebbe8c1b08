/*
 * Draws a full-width banner with a bold title above a subtitle and a close icon at the end.
 * Tapping the body calls onClick, and tapping the icon calls onCloseClick.
 */
package ui.cell.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.MaterialTheme
import com.dalvavel.netmonitor.R

@Composable
fun CellBannerView(
  title: String,
  subtitle: String,
  onClick: () -> Unit,
  onCloseClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  val colors = MaterialTheme.colorScheme

  // clickable comes before background and padding, so the tap area is the whole row, padding
  // included, and at least 64 dp tall.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .heightIn(min = 64.dp)
      .clickable { onClick() }
      .background(colors.surfaceVariant)
      .padding(8.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // weight(1f) gives the text column all the width the icon leaves, which pushes the icon to the
    // end of the row.
    Column(
      modifier = Modifier.weight(1f),
    ) {
      Text(
        title,
        color = colors.onSurfaceVariant,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
      )
      Text(
        subtitle,
        color = colors.onSurfaceVariant,
        fontSize = 16.sp,
      )
    }

    // The icon has its own clickable, so taps on it go to onCloseClick. The padding sits inside
    // that clickable, so the touch target grows by 8 dp on each side. contentDescription is null,
    // so the icon carries no spoken label.
    Icon(
      painter = painterResource(R.drawable.ic_close),
      contentDescription = null,
      modifier = Modifier
        .clickable { onCloseClick() }
        .padding(8.dp),
      tint = colors.onSurfaceVariant,
    )
  }
}

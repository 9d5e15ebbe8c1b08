/*
 * Shows a full-width banner row inside a list, using colours from LocalNetmonitorTheme. The
 * optional callbacks add behaviour: a non-null onClick makes the whole row clickable, and a
 * non-null onDismiss adds a trailing close button. When both are null, the banner is static text.
 */
package app.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.netmonitor.R
import app.ui.theme.LocalNetmonitorTheme

@Composable
fun InListBannerView(
    text: String,
    modifier: Modifier = Modifier,
    subText: String? = null,
    onClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    val colors = LocalNetmonitorTheme.current
    // The caller's modifier is applied first, so any padding or size it sets sits outside the
    // banner background. The 48dp minimum height lets the row grow when the text wraps.
    Row(
        modifier = modifier
            .background(colors.bannerBgColor)
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weight(1f), the text column takes all the width the close button leaves, which
        // pushes the button to the end of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp, vertical = 4.dp)
        ) {
            // Without subText, only the main text shows, at 16sp. With subText, subText appears as
            // a bold 16sp heading above the main text.
            if (subText != null) {
                Text(subText, color = colors.bannerTextColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
            // The main text shrinks when a sub text is shown above it
            Text(text, fontSize = if (subText != null) 14.sp else 16.sp, color = colors.bannerTextColor)
        }
        if (onDismiss != null) {
            // The icon has no content description. The IconButton calls onDismiss directly and
            // keeps the tap separate from the row's onClick.
            IconButton(onClick = onDismiss) {
                Icon(painterResource(R.drawable.ic_close), contentDescription = null, tint = colors.bannerIconTintColor)
            }
        }
    }
}

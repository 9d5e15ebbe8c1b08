/*
 * Shows a text button made of a 24dp speed-test icon followed by a small label. Both are tinted
 * with the theme's highlight color. The click callback goes straight to TextButton, and the
 * caller's modifier applies to the button as a whole.
 */
package ui.signal.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalNetmonitorTheme
import app.ui.theme.appFontFamily
import com.dalvavel.netmonitor.R

@Composable
internal fun SpeedTestButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Shared tint for the icon and the label
    val color = LocalNetmonitorTheme.current.valueHighlightTextColor
    TextButton(
        onClick = onClick,
        modifier = modifier
    ) {
        // The icon has a null content description; the label text next to it carries the meaning.
        Icon(
            painter = painterResource(R.drawable.ic_speed_test),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = color
        )
        // The explicit style color takes precedence over the content color TextButton provides, so
        // the label matches the icon tint. The 4dp start padding separates the label from the
        // icon.
        Text(
            text = stringResource(R.string.speed_test),
            modifier = Modifier.padding(start = 4.dp),
            style = TextStyle(
                color = color,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily
            )
        )
    }
}

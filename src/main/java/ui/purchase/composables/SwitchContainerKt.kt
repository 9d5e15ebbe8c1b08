/*
 * Draws an outlined row with a text label on the left and a switch on the right. The switch always
 * looks on and cannot be toggled. Because the switch is disabled, only its disabled-checked colors
 * apply, and setting them to the theme's primary color makes it look like an enabled switch that
 * is on. The row is top-aligned, but each child centers itself vertically.
 */
package ui.purchase.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.dalvavel.netmonitor.R

/**
 * The caller's modifier is applied first, so any size or offset it sets wraps the border and the
 * inner padding.
 */
@Composable
fun SwitchContainer(modifier: Modifier = Modifier) {
    // The border comes before the padding, so the 20 dp horizontal inset lies inside the outline.
    // The corner radius is read from a dimension resource.
    Row(
        modifier = modifier
            .border(
                width = 1.dp,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                shape = RoundedCornerShape(
                    dimensionResource(R.dimen.switchContainerCornerRadius),
                )
            )
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the label all the width the switch leaves, so long text wraps instead
        // of pushing the switch out of the row. The end padding keeps 4 dp between them. The style
        // keeps the current text style and overrides its color, size and line height. At 16 sp,
        // 1.2 em gives a 19.2 sp line, and centered alignment with no trim puts 1.6 sp above and
        // below each line.
        Text(
            text = stringResource(R.string.switchContainerLabel),
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
            style = LocalTextStyle.current.merge(
                TextStyle(
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 16.sp,
                    lineHeight = 1.2.em,
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.None
                    )
                )
            )
        )


        // Always shown as switched on and not interactive
        Switch(
            checked = true,
            onCheckedChange = {},
            modifier = Modifier
                .align(Alignment.CenterVertically),
            enabled = false,
            colors = SwitchDefaults.colors(
                disabledCheckedThumbColor = MaterialTheme.colors.primary,
                disabledCheckedTrackColor = MaterialTheme.colors.primary
            )
        )
    }
}

/*
 * Draws a short band label as small 10sp text in the theme's primary color, inside a 1dp rounded
 * outline of that same color.
 */
package ui.wifi

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun WifiBandView(
    band: String,
    modifier: Modifier = Modifier,
) {
    // The same color is used for the text and its border.
    val color = MaterialTheme.colorScheme.primary
    // Trim.Both with centered alignment removes the line-height space above the first line and
    // below the last line. This lets the 1dp vertical padding fit closely around the glyphs.
    val style = LocalTextStyle.current.copy(
        color = color,
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium,
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.Both,
        ),
    )
    // The border is applied before the padding, so the padding lies inside the outline.
    Text(
        text = band,
        modifier = modifier
            .border(
                border = BorderStroke(1.dp, color),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(horizontal = 3.dp, vertical = 1.dp),
        style = style
    )
}

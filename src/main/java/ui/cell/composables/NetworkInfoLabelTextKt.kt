package ui.cell.composables

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * One-line text label at 12 sp with 1.4 line height.
 */
@Composable
fun NetworkInfoLabelText(
    text: String,
    modifier: Modifier = Modifier,
) = NetworkInfoText(text, modifier, FontWeight.Normal)

/**
 * The text both the label and the value use; they differ only in the font weight.
 */
@Composable
internal fun NetworkInfoText(text: String, modifier: Modifier, fontWeight: FontWeight) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalTextStyle.current.copy(
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp,
            fontWeight = fontWeight,
            lineHeight = 1.4.em,
            lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None),
        ),
    )
}

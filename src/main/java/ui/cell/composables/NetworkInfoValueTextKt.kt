package ui.cell.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

/**
 * Same layout as NetworkInfoLabelText, differing only in the font weight.
 */
@Composable
fun NetworkInfoValueText(
    text: String,
    modifier: Modifier = Modifier,
) = NetworkInfoText(text, modifier, FontWeight.Bold)

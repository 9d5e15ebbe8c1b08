/*
 * Renders a label and its value as a single Text. The label is 12 sp in the given weight, the
 * value is 14 sp bold, and both use textColor.
 */
package ui.cell.composables

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

@Composable
fun LabelWithValueTextView(
  label: String,
  value: String,
  modifier: Modifier = Modifier,
  textColor: Color = MaterialTheme.colorScheme.onSurface,
  labelFontWeight: FontWeight = FontWeight.Normal,
) {
  Text(
    buildAnnotatedString {
      withStyle(
        SpanStyle(
          fontSize = 12.sp,
          fontWeight = labelFontWeight,
        ),
      ) {
        // The trailing space separates the label from the value inside one string, so the two wrap
        // as a single paragraph. For example, label "MCC" and value "250" give "MCC 250".
        append("$label ")
      }

      withStyle(
        SpanStyle(
          fontSize = 14.sp,
          fontWeight = FontWeight.Bold,
        ),
      ) {
        append(value)
      }
    },
    modifier = modifier,
    style = LocalTextStyle.current.copy(
      color = textColor,
      lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
      ),
    ),
  )
}

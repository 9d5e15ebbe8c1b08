/*
 * Lays out one line with a normal-weight label on the left and an extra-bold value pushed to the
 * right edge. The available width is split between the two by weights. CellContentRow and
 * WifiContentRow differ only in the ratio they pass.
 */
package ui.signal.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.appFontFamily

@Composable
internal fun CellContentRow(label: String, value: String) {
    // A 3:7 split gives the label 30% of the row width (3 of 10) and the value 70%.
    ContentRow(label, value, 3f, 7f)
}

@Composable
private fun ContentRow(
    label: String,
    value: String,
    labelWeight: Float,
    valueWeight: Float
) {
    // The label style starts from the ambient LocalTextStyle, so attributes not overridden here
    // are inherited. The value style below is built from scratch and inherits none of them.
    val labelStyle = LocalTextStyle.current.copy(
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily
    )

    val valueStyle = TextStyle(
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 14.sp,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = appFontFamily
    )

    Row(
        modifier = Modifier.padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(labelWeight),
            style = labelStyle
        )
        // The inner Row fills the value's weighted slot and uses End arrangement to right-align
        // the value text inside it.
        Row(
            modifier = Modifier.weight(valueWeight),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = value,
                style = valueStyle
            )
        }
    }
}

@Composable
internal fun WifiContentRow(label: String, value: String) {
    // A 1:2 split gives the label one third of the width and the value two thirds.
    ContentRow(label, value, 1f, 2f)
}

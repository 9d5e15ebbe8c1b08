/*
 * Draws a stateless segmented tab bar with one 64 dp cell per SignalSource. The cell whose list
 * position equals selectedIndex is highlighted. A tap only reports the tapped position through
 * onTabSelected; the highlight moves only when the caller recomposes with a new selectedIndex. All
 * colours come from LocalNetmonitorTheme, and the selected and unselected text styles differ only
 * in colour.
 */
package ui.signal.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.signal.SignalSource
import app.ui.theme.LocalNetmonitorTheme
import app.ui.theme.appFontFamily

@Composable
internal fun TabsComponent(
    selectedIndex: Int,
    tabs: List<SignalSource>,
    modifier: Modifier = Modifier,
    onTabSelected: (Int) -> Unit,
) {
    // Reads the five colours from the theme composition local, so a theme change recomposes the
    // bar with new colours.
    val strokeColor = LocalNetmonitorTheme.current.signalMeterTabsBorderColor
    val unselectedBgColor = LocalNetmonitorTheme.current.signalMeterTabsUnselectedBgColor
    val selectedBgColor = LocalNetmonitorTheme.current.signalMeterTabsSelectedBgColor
    val selectedTextColor = LocalNetmonitorTheme.current.signalMeterTabsSelectedTextColor
    val unselectedTextColor = LocalNetmonitorTheme.current.signalMeterTabsUnselectedTextColor

    // Same size, weight and font as the selected style below, so switching tabs changes only the
    // text colour and never the label width.
    val unselectedTextStyle = LocalTextStyle.current.let { textStyle ->
        val tabNameTextColor = unselectedTextColor
        textStyle.copy(
            color = tabNameTextColor,
            fontSize = 12.sp,
            fontWeight = FontWeight(500),
            fontFamily = appFontFamily,
        )
    }

    val selectedTextStyle = LocalTextStyle.current.let { textStyle ->
        val tabNameTextColor = selectedTextColor
        textStyle.copy(
            color = tabNameTextColor,
            fontSize = 12.sp,
            fontWeight = FontWeight(500),
            fontFamily = appFontFamily,
        )
    }

    // The outer 4 dp padding insets the cells, so the selected cell's rounded background shows as
    // a pill inside the bordered bar, which itself carries the unselected colour.
    Row(
        modifier = modifier
            .border(
                width = 1.dp,
                color = strokeColor,
                shape = RoundedCornerShape(8.dp),
            )
            .background(
                color = unselectedBgColor,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(4.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        // The index passed to onTabSelected is the list position, not simIndex. If selectedIndex
        // matches no position, for example -1, no cell is highlighted.
        tabs.forEachIndexed { index, tab ->
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .width(64.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                        if (index == selectedIndex) selectedBgColor else unselectedBgColor,
                    )
                    .clickable { onTabSelected(index) }
                    .padding(vertical = 4.dp),
            ) {
                // Labels are fixed strings; a cell source shows simIndex plus one, so simIndex 0
                // reads "SIM1" and simIndex 1 reads "SIM2".
                Text(
                    text = when (tab) {
                        is SignalSource.Wifi -> "Wi-Fi"
                        is SignalSource.Cell -> "SIM${tab.simIndex + 1}"
                    },
                    style = if (index == selectedIndex) selectedTextStyle else unselectedTextStyle,
                )
            }
        }
    }
}

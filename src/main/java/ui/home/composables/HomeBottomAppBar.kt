/*
 * Draws the home screen's bottom bar: a tab row with one icon tab per HomeTab entry, an optional
 * premium button and an overflow button that opens HomeMenuDropdown. Tab selection is hoisted,
 * since the caller passes the selected index in and gets clicked indexes back through
 * onTabSelected. The only local state is whether the menu is open, kept in a remembered
 * MutableState that both the overflow button and the dropdown callbacks read and write.
 */
package ui.home.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.BottomAppBar
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.promotion.HomeMenuItem
import app.promotion.HomeTab
import com.dalvavel.netmonitor.R

/**
 * Returns the current open/closed flag of the overflow menu; reading it during composition makes
 * the bar recompose when it changes.
 */
private fun readMenuExpanded(state: MutableState<Boolean>): Boolean {
    val value = state.value
    return value
}

/**
 * Sets the menu flag; used by both dismissal paths so the menu closes the same way each time.
 */
private fun writeMenuExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
fun HomeBottomAppBar(
    selectedTab: Int,
    menuItems: List<HomeMenuItem>,
    showPremium: Boolean,
    onTabSelected: (Int) -> Unit,
    onPremiumClick: () -> Unit,
    onMenuItemClick: (HomeMenuItem) -> Unit
) {
    // Remembered so the open/closed flag survives recomposition; the menu starts closed.
    val menuExpanded = remember { mutableStateOf(false) }

    BottomAppBar(
        elevation = 0.dp,
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // selectedTab must be a valid index into HomeTab.entries, because the indicator looks up
        // tabPositions[selectedTab] to place its 2 dp underline.
        TabRow(
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTab]),
                    height = 2.dp,
                    color = MaterialTheme.colors.primary
                )
            },
            modifier = Modifier.weight(1f),
            selectedTabIndex = selectedTab,
            backgroundColor = Color.Transparent,
            divider = {}
        ) {
            // Tabs are identified purely by position: the same index goes to onTabSelected and to
            // HomeTab's icon and label lookups.
            HomeTab.entries.forEachIndexed { index, tab ->
                Tab(
                    selected = selectedTab == index,
                    onClick = { onTabSelected(index) },
                    icon = {
                        Icon(
                            painter = painterResource(HomeTab.getIconRes(index)),
                            contentDescription = HomeTab.getLabel(index)
                        )
                    },
                    selectedContentColor = MaterialTheme.colors.primary,
                    unselectedContentColor = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
                )
            }
        }
        // Fixed 20 dp gap between the weighted tab row and the trailing buttons.
        Spacer(modifier = Modifier.width(20.dp))
        // The premium button is left out entirely, not just hidden, when showPremium is false, so
        // the tab row's weight gives it more width.
        if (showPremium) {
            IconButton(onClick = onPremiumClick) {
                Icon(painterResource(R.drawable.ic_premium), contentDescription = null)
            }
        }
        // Wrapping the button and the dropdown in one Box anchors the menu to the overflow
        // button's position.
        Box(contentAlignment = Alignment.TopStart) {
            // Flips the flag, so a second tap on the button closes an open menu.
            IconButton(onClick = { menuExpanded.value = !readMenuExpanded(menuExpanded) }) {
                menuIcon()
            }
            // An outside tap and an item click both close the menu; on click the caller's callback
            // runs first, then the flag is cleared.
            HomeMenuDropdown(
                expanded = readMenuExpanded(menuExpanded),
                menuItems = menuItems,
                onDismissRequest = { writeMenuExpanded(menuExpanded,false) },
                onMenuItemClick = { item ->
                    onMenuItemClick(item)
                    writeMenuExpanded(menuExpanded,false)
                }
            )
        }
    }
}

/*
 * Renders a vertical home-screen rail as a column. The upper part shows one navigation item per
 * HomeTab entry, and the lower part holds a button that toggles a dropdown menu. Tab clicks report
 * the index through onTabSelected, but the highlight comes from selectedTabIndex, so the caller
 * owns which tab is active. Only the menu's open state is local: the button flips it, and
 * dismissing the menu or picking an item closes it.
 */
package ui.home.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.NavigationRail
import androidx.compose.material.NavigationRailItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.promotion.HomeMenuItem
import app.promotion.HomeTab

/**
 * If selectedTabIndex falls outside 0 until HomeTab.entries.size, no item is highlighted.
 */
@Composable
fun HomeNavigationRail(
    selectedTabIndex: Int,
    menuItems: List<HomeMenuItem>,
    onTabSelected: (Int) -> Unit,
    onMenuItemClick: (HomeMenuItem) -> Unit,
) {
    // The flag survives recomposition through remember, but it starts closed again whenever the
    // rail re-enters composition.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With weight(1f), the box takes all the column height that the menu box leaves over, so
        // maxHeight is that remainder.
        BoxWithConstraints(
            modifier = Modifier.weight(1f),
        ) {
            // Per-item height comes from the rail's maxHeight: each of the
            // HomeTab.entries gets an equal share of the height. With a 112.dp height and 4 entries
            // that is 28.dp, and the coerce below caps it at 56.dp.
            val itemHeight = maxHeight / HomeTab.entries.size
            NavigationRail(elevation = 0.dp) {
                // Items are addressed by position, so HomeTab.getIconRes and getLabel must accept
                // every index from 0 to entries.size - 1.
                repeat(HomeTab.entries.size) { index ->
                    NavigationRailItem(
                        selected = selectedTabIndex == index,
                        onClick = { onTabSelected(index) },
                        icon = {
                            Icon(
                                painter = painterResource(HomeTab.getIconRes(index)),
                                contentDescription = HomeTab.getLabel(index),
                            )
                        },
                        modifier = Modifier.defaultMinSize(
                            minWidth = 56.dp,
                            minHeight = itemHeight.coerceAtMost(56.dp),
                        ),
                    )
                }
            }
        }

        Box(
            modifier = Modifier.padding(top = 12.dp),
        ) {
            IconButton(onClick = { expanded = !expanded }) {
                menuIcon()
            }
            // A chosen item is forwarded to the caller first, and then the menu closes.
            HomeMenuDropdown(
                expanded = expanded,
                menuItems = menuItems,
                onDismissRequest = { expanded = false },
                onMenuItemClick = {
                    onMenuItemClick(it)
                    expanded = false
                },
            )
        }
    }
}

package app.netmonitor.search

import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.mapsearch.model.MapSearchTab
import app.mapsearch.model.MapSearchTabsInfoUiModel

/**
 * Draws one tab per entry of [tabsInfo], marking the selected one and
 * reporting clicks by index.
 * Exactly one tab is marked selected when selectedIndex is in range; otherwise none is.
 */
@Composable
internal fun SearchResultListContent(
    tabsInfo: MapSearchTabsInfoUiModel,
    onTabClick: (index: Int) -> Unit,
) {
    // Tab order and the index passed to onTabClick both follow the list order, so callers can
    // map the index straight back to tabsInfo.tabs.
    tabsInfo.tabs.forEachIndexed { index, tab ->
        Tab(
            selected = index == tabsInfo.selectedTabIndex,
            onClick = { onTabClick(index) },
            text = {
                Text(
                    text = tabTitle(tab).uppercase(),
                    fontSize = 12.sp,
                )
            },
        )
    }
}

// The tab's plain name, as its toString gives it
private fun tabTitle(tab: MapSearchTab): String = tab.toString()

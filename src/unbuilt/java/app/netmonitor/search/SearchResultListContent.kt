package app.netmonitor.search

import b3.sp
import o0.Tab
import o0.Text
import app.mapsearch.model.MapSearchTabsInfoUiModel
import v0.Composable

/**
 * Draws one tab per entry of [tabsInfo], marking the selected one and
 * reporting clicks by index.
 */
internal class SearchResultListContent(
    private val tabsInfo: MapSearchTabsInfoUiModel,
    private val onTabClick: (index: Int) -> Unit,
) : @Composable () -> Unit {

    /**
     * Exactly one tab is marked selected when selectedIndex is in range; otherwise none is.
     */
    @Composable
    override fun invoke() {
        // Tab order and the index passed to onTabClick both follow the list order, so callers can
        // map the index straight back to tabsInfo.tabs.
        tabsInfo.tabs.forEachIndexed { index, tab ->
            Tab(
                selected = index == tabsInfo.selectedIndex,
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
}

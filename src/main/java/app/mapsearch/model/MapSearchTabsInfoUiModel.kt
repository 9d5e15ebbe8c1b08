/*
 * Holds the tab list with a selected index and derives whether several tabs exist.
 */
package app.mapsearch.model

import kotlinx.collections.immutable.ImmutableList

data class MapSearchTabsInfoUiModel(
    val tabs: ImmutableList<MapSearchTab>,
    val selectedTabIndex: Int
) {
    val hasMultipleTabs: Boolean
        get() = tabs.size > 1

    /**
     * Throws if selectedTabIndex is outside the range of tabs.
     */
    val selectedTab: MapSearchTab
        get() = tabs[selectedTabIndex]
}

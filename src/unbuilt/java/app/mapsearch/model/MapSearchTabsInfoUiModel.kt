package app.mapsearch.model

import om.CellList

data class MapSearchTabsInfoUiModel(
    val tabs: CellList<MapSearchTab>,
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

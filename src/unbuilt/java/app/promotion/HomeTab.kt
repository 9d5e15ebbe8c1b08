package app.promotion

import app.ads.DrawableIds

/**
 * Home screen tabs; the companion maps a tab index to its label and icon.
 */
enum class HomeTab {
    SIGNAL,
    CELL,
    LOG,
    MAP,
    WIFI;

    /**
     * Tab indices follow declaration order: SIGNAL is 0 and WIFI is 4, so reordering the entries
     * changes every index.
     */
    companion object {
        /**
         * An index outside 0 to 4 throws IndexOutOfBoundsException from entries.
         */
        fun tabLabel(index: Int): String = when (entries[index]) {
            SIGNAL -> "Tab Signal"
            CELL -> "Tab Cell"
            LOG -> "Tab Log"
            MAP -> "Tab Map"
            WIFI -> "Tab Wifi"
        }

        /**
         * Icon lookup uses the same index as tabLabel; both must cover every entry.
         */
        fun tabIconRes(index: Int): Int = when (entries[index]) {
            SIGNAL -> DrawableIds.tabSignal
            CELL -> DrawableIds.tabCell
            LOG -> DrawableIds.tabLog
            MAP -> DrawableIds.tabMap
            WIFI -> DrawableIds.tabWifi
        }
    }
}

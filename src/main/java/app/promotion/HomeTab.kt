package app.promotion

import com.dalvavel.netmonitor.R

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
        fun getLabel(index: Int): String = when (entries[index]) {
            SIGNAL -> "Tab Signal"
            CELL -> "Tab Cell"
            LOG -> "Tab Log"
            MAP -> "Tab Map"
            WIFI -> "Tab Wifi"
        }

        /**
         * Icon lookup uses the same index as getLabel; both must cover every entry.
         */
        fun getIconRes(index: Int): Int = when (entries[index]) {
            SIGNAL -> R.drawable.tab_signal
            CELL -> R.drawable.tab_cell
            LOG -> R.drawable.tab_log
            MAP -> R.drawable.tab_map
            WIFI -> R.drawable.tab_wifi
        }
    }
}

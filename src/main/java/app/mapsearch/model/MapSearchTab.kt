/*
 * Lists the two map search tabs, Location and Docs; toString gives each tab's plain name.
 */
package app.mapsearch.model

sealed class MapSearchTab {
    data object Location : MapSearchTab() {
        override fun toString(): String {
            return "Location"
        }
    }

    data object Docs : MapSearchTab() {
        override fun toString(): String {
            return "Docs"
        }
    }
}

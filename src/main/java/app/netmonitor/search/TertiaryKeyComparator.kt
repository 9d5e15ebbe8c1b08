/*
 * Wraps another comparator and breaks its ties by mnc using compareValues. Wrapping the mcc
 * comparator this way gives name, then mcc, then mnc order.
 */
package app.netmonitor.search

import app.mapsearch.model.MapSearchNetworkUiModel

class TertiaryKeyComparator(primariKeyComparator: Comparator<MapSearchNetworkUiModel>) : Comparator<MapSearchNetworkUiModel> {
    private val comparator: Comparator<MapSearchNetworkUiModel> = primariKeyComparator

    override fun compare(o1: MapSearchNetworkUiModel, o2: MapSearchNetworkUiModel): Int {
        val primaryResult = comparator.compare(o1, o2)
        return if (primaryResult != 0) {
            primaryResult
        } else compareValues(o1.mnc, o2.mnc)
    }
}

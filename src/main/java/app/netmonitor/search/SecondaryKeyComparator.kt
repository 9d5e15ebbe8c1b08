/*
 * Wraps another comparator and breaks its ties by mcc using compareValues. It can be stacked with
 * the name and mnc comparators to sort by several keys.
 */
package app.netmonitor.search

import app.mapsearch.model.MapSearchNetworkUiModel

class SecondaryKeyComparator(primariKeyComparator: Comparator<MapSearchNetworkUiModel>) : Comparator<MapSearchNetworkUiModel> {
    private val comparator: Comparator<MapSearchNetworkUiModel> = primariKeyComparator

    override fun compare(o1: MapSearchNetworkUiModel, o2: MapSearchNetworkUiModel): Int {
        val primaryResult = comparator.compare(o1, o2)
        return if (primaryResult != 0) {
            primaryResult
        } else compareValues(o1.mcc, o2.mcc)
    }
}

/*
 * Orders network list entries by name alone, handing both names, which may be null, to the wrapped
 * comparator.
 */
package app.netmonitor.search

import app.mapsearch.model.MapSearchNetworkUiModel

class NetworkKeyComparator(private val comparator: Comparator<String?>) :
    Comparator<MapSearchNetworkUiModel> {
    override fun compare(o1: MapSearchNetworkUiModel, o2: MapSearchNetworkUiModel): Int {
        return comparator.compare(o1.name, o2.name)
    }
}

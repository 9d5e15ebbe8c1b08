package app.netmonitor.search

import ol.t_2
import xm.FlowCollector
import xm.K
import xm.emitAll

/**
 * Re-emits the repository's search flow, passing it through [CreditsGate]
 * together with whether each of the two stored keys is set.
 */
class SearchStateCombiner(
    private val repository: SearchRepository,
) : suspend (FlowCollector<Any?>, t_2) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, value: t_2) {
        // A key counts as set only when non-empty, so an empty string reads as missing.
        val hasPrimaryKey = repository.credentials.primaryKey().length > 0
        val hasSecondaryKey = repository.credentials.secondaryKey().length > 0
        // emitAll forwards every value of the gated flow, so this returns only after that flow
        // completes.
        collector.emitAll(
            repository.searchSource.resultFlow().K(CreditsGate(hasPrimaryKey, hasSecondaryKey))
        )
    }
}

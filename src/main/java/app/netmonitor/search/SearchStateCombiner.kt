package app.netmonitor.search

import app.mapsearch.model.CreditsState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import mapsearch.MapSearchFilter

/**
 * Re-emits the repository's search flow, passing it through [CreditsGate]
 * together with whether each of the two stored keys is set.
 */
class SearchStateCombiner(
    private val repository: SearchRepository,
) : suspend (FlowCollector<MapSearchFilter>, Result<Boolean>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<MapSearchFilter>, value: Result<Boolean>) {
        // A key counts as set only when non-empty, so an empty string reads as missing.
        val hasPrimaryKey = repository.firebaseRemoteConfigHolder.docsUrl.length > 0
        val hasSecondaryKey = repository.firebaseRemoteConfigHolder.searchByLocationUrl.length > 0
        // emitAll forwards every value of the gated flow, so this returns only after that flow
        // completes.
        collector.emitAll(
            repository.creditsManager.badgeCountFlow
                .map { it is CreditsState.Unlimited || (it as CreditsState.Limited).creditsLeftCount > 0 }
                .map(SearchRepository.CreditsGate(hasPrimaryKey, hasSecondaryKey))
        )
    }
}

/*
 * Fans one service state source out to four concurrent consumers: three job blocks and a
 * StateLogCollector fed by the source flow. All run as children of the caller's scope, so
 * cancelling that scope stops every one.
 */
package app.telephony.diag

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import telephonysource.ServiceStateSource

/**
 * Starts the collectors for the given source in parallel, each in its own coroutine.
 */
internal class CollectorLauncher(
    private val source: ServiceStateSource,
    private val label: Int,
    private val logger: CellInfoLogger,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns right after launching and does not wait for the jobs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = StateWatchJob(source, label, logger))
        scope.launch(block = StateTrackJob(source, label, logger))
        scope.launch(block = StateReportJob(source, label, logger))
        scope.launch {
            source.flow.collect(StateLogCollector(logger, label))
        }
    }
}

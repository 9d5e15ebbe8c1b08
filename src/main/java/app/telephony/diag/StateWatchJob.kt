/*
 * Logs each signal strength the source emits, rendered by describe and tagged with the label in
 * braces, for as long as the collecting coroutine runs.
 */
package app.telephony.diag

import kotlinx.coroutines.CoroutineScope
import telephony.cellinfo.describe
import telephonysource.ServiceStateSource

// Written from CollectorLauncher: logs every signal strength the source reports.
internal class StateWatchJob(
    private val source: ServiceStateSource,
    private val label: Int,
    private val logger: CellInfoLogger,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        source.signalStrengthFlow.collect {
            logger.logMessage("{$label} onSignalStrengthsChanged: ${describe(it)}")
        }
    }
}

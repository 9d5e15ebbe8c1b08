/*
 * Logs each cell location the source emits, rendered by describeCellLocation and tagged with the
 * label in braces, for as long as the collecting coroutine runs.
 */
package app.telephony.diag

import kotlinx.coroutines.CoroutineScope
import telephony.cellinfo.describeCellLocation
import telephonysource.ServiceStateSource

// Written from CollectorLauncher: logs every cell location the source reports.
internal class StateTrackJob(
    private val source: ServiceStateSource,
    private val label: Int,
    private val logger: CellInfoLogger,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        source.cellLocationFlow.collect {
            logger.logMessage("{$label} onCellLocationChanged: ${it.describeCellLocation()}")
        }
    }
}

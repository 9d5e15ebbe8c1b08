/*
 * Logs each pair of data connection state and network type that the source emits, tagged with the
 * label in braces, for as long as the collecting coroutine runs.
 */
package app.telephony.diag

import kotlinx.coroutines.CoroutineScope
import telephonysource.ServiceStateSource

// Written from CollectorLauncher: logs every data connection state the source reports.
internal class StateReportJob(
    private val source: ServiceStateSource,
    private val label: Int,
    private val logger: CellInfoLogger,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        source.dataConnectionFlow.collect { (state, networkType) ->
            logger.logMessage("{$label} onDataConnectionStateChanged: state=$state, networkType=$networkType")
        }
    }
}

package app.telephony.diag

import android.telephony.ServiceState
import kotlinx.coroutines.flow.FlowCollector
import telephony.cellinfo.formatServiceState

// Written from CollectorLauncher: logs every service state the source reports.
internal class StateLogCollector(
    private val logger: CellInfoLogger,
    private val label: Int,
) : FlowCollector<ServiceState> {

    override suspend fun emit(value: ServiceState) {
        logger.logMessage("{$label} onServiceStateChanged: ${value.formatServiceState()}")
    }
}

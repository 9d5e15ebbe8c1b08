package app.cell.ui2

import kotlinx.coroutines.flow.FlowCollector
import app.shizuku.ShizukuFlows

/**
 * AND-s every incoming premium flag with [ShizukuFlows.isAvailable] before forwarding downstream.
 * The check runs again on each emission.
 */
internal class PremiumFilterCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Boolean> {
    /**
     * Short-circuits: a false value is forwarded without calling isAvailable, and a true value
     * becomes false when Shizuku is unavailable.
     */
    override suspend fun emit(value: Boolean) {
        collector.emit(value && ShizukuFlows.isAvailable())
    }
}

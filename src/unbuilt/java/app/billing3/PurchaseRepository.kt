package app.billing3

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import um.f_2

/**
 * Holds flow adapters and suspend lambdas that map purchase state and counts to booleans; each
 * adapter re-collects its source on every collect call.
 */
class PurchaseRepository {

    /**
     * Flow that emits true when the purchase state is SKU_STATE_PURCHASED_AND_ACKNOWLEDGED.
     */
    class PurchasedAckFlow(private val flow: Flow<PurchaseState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(mapState(collector))
        }

        private fun mapState(collector: FlowCollector<Boolean>) =
            FlowCollector<PurchaseState> { state ->
                collector.emit(state == PurchaseState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
            }
    }

    /**
     * True when the SKU is unpurchased and its SkuDetails are available.
     */
    class HasUnpurchasedSku : suspend (PurchaseState, SkuDetails?) -> Boolean {

        /**
         * A null SkuDetails gives false even when the state is unpurchased.
         */
        override suspend fun invoke(state: PurchaseState, skuDetails: SkuDetails?): Boolean =
            state == PurchaseState.SKU_STATE_UNPURCHASED && skuDetails != null
    }

    /**
     * Emits true for any count above zero, so zero and negative counts both emit false.
     */
    class PositiveMapFlow(private val flow: Flow<Int>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(mapToBoolean(collector))
        }

        private fun mapToBoolean(collector: FlowCollector<Boolean>) =
            FlowCollector<Int> { number ->
                collector.emit(number > 0)
            }
    }

    /**
     * Flow that emits true when the purchase state is SKU_STATE_RESTORED_FROM_HISTORY.
     */
    class RestoredFlow(private val flow: Flow<PurchaseState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(mapState(collector))
        }

        private fun mapState(collector: FlowCollector<Boolean>) =
            FlowCollector<PurchaseState> { state ->
                collector.emit(state == PurchaseState.SKU_STATE_RESTORED_FROM_HISTORY)
            }
    }

    /**
     * Runs f_2.a on the list first, so false reaches allUnverifiedPurchaseTokens only after that
     * call returns; if it throws, nothing is emitted.
     */
    class EmitUnvalidatedSuspend(
        private val list: List<*>,
        private val repository: PurchaseRepository
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(coroutineScope: CoroutineScope) {
            // Waits for all pending work in the list before signalling
            f_2.a(list)
            repository.allUnverifiedPurchaseTokens.emit(false)
        }
    }

}

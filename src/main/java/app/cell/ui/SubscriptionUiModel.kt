/*
 * Gathers what is shown for one subscription into a single immutable value. It holds the id, a
 * NetworkInfoUiModel, optional data connection state, physical channel configs, a signal graph,
 * and cell models with flow items for the current cell, neighboring cells and NR signal strength.
 * Equality and hashing cover all eight properties and delegate to each nested type's own equals
 * and hashCode. Whether two instances count as equal therefore depends on those types as well.
 */
package app.cell.ui

import cellstate.PreciseDataConnectionStateData
import kotlinx.collections.immutable.ImmutableList
import signal.model.SignalGraphUiModel

class SubscriptionUiModel constructor(
    val subscriptionId: Int,
    val networkInfo: NetworkInfoUiModel,
    val preciseDataConnectionState: PreciseDataConnectionStateData?,
    val physicalChannelConfigs: ImmutableList<*>?,
    val signalGraph: SignalGraphUiModel?,
    val currentCellFlowItems: CellWithFlowItemsUiModel?,
    val neighboringCellsFlowItems: ImmutableList<CellWithFlowItemsUiModel>?,
    val nrCellSignalStrengthFlowItems: CellWithFlowItemsUiModel?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionUiModel) return false

        if (subscriptionId != other.subscriptionId) return false
        if (networkInfo != other.networkInfo) return false
        if (preciseDataConnectionState != other.preciseDataConnectionState) return false
        if (physicalChannelConfigs != other.physicalChannelConfigs) return false
        if (signalGraph != other.signalGraph) return false
        if (currentCellFlowItems != other.currentCellFlowItems) return false
        // A null list and an empty list differ here, because null only equals null.
        if (neighboringCellsFlowItems != other.neighboringCellsFlowItems) return false
        if (nrCellSignalStrengthFlowItems != other.nrCellSignalStrengthFlowItems) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeds the hash with the raw id. With id 2 and every nullable property null, the steps
        // give 2, then 62 plus networkInfo's hash, and each later null term only multiplies the
        // running value by 31.
        var result = subscriptionId
        result = 31 * result + networkInfo.hashCode()
        result = 31 * result + (preciseDataConnectionState?.hashCode() ?: 0)
        result = 31 * result + (physicalChannelConfigs?.hashCode() ?: 0)
        result = 31 * result + (signalGraph?.hashCode() ?: 0)
        result = 31 * result + (currentCellFlowItems?.hashCode() ?: 0)
        result = 31 * result + (neighboringCellsFlowItems?.hashCode() ?: 0)
        result = 31 * result + (nrCellSignalStrengthFlowItems?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubscriptionUiModel(" +
                "subscriptionId=$subscriptionId, " +
                "networkInfo=$networkInfo, " +
                "preciseDataConnectionState=$preciseDataConnectionState, " +
                "physicalChannelConfigs=$physicalChannelConfigs, " +
                "signalGraph=$signalGraph, " +
                "currentCellFlowItems=$currentCellFlowItems, " +
                "neighboringCellsFlowItems=$neighboringCellsFlowItems, " +
                "nrCellSignalStrengthFlowItems=$nrCellSignalStrengthFlowItems)"
    }
}

/*
 * Converts a NetworkInfo2 snapshot into display strings. Integer codes for duplex mode and NR
 * state become labels, and unknown codes become null. An empty or missing MCC or MNC becomes "-",
 * and an empty operator name becomes null. The formatting of bandwidths and service state is left
 * to the injected CellFormatter.
 */
package app.ui

import activity.compose.CellFormatter
import app.cell.ui.NetworkInfoUiModel
import app.cellstate.NetworkTypeMapper
import cellstate.NetworkInfo2
import javax.inject.Inject

class NetworkInfoUiModelMapper @Inject constructor(
    private val cellUiMapper: CellFormatter,
) {
    /**
     * Only codes 1 to 3 map to a label. Any other value returns null, and networkTypeLabel then
     * appends no NR suffix.
     */
    private fun nrNsaLabel(nrState: Int): String? {
        return when (nrState) {
            1 -> "5G NSA (Restricted)"
            2 -> "5G NSA (Available)"
            3 -> "5G NSA (Connected)"
            else -> null
        }
    }

    fun toUiModel(networkInfo: NetworkInfo2): NetworkInfoUiModel {
        val networkTypeDesc = networkTypeLabel(networkInfo)
        val cellBandwidths = cellUiMapper.formatFrequencies(networkInfo.cellBandwidths)
        val duplexMode = when (networkInfo.duplexMode) {
            1 -> "FDD"
            2 -> "TDD"
            else -> null
        }

        val networkIdentity = networkInfo.network
        // A null network identity and an empty string both end up as "-".
        val mcc = networkIdentity?.mcc?.takeIf { it.isNotEmpty() } ?: "-"
        val mnc = networkIdentity?.mnc?.takeIf { it.isNotEmpty() } ?: "-"
        val operatorName = networkInfo.networkOperatorName?.takeIf { it.isNotEmpty() }
        val isRoaming = networkInfo.isNetworkRoaming

        val serviceStateDesc = cellUiMapper.describeServiceState(networkInfo.state)

        // Int.MAX_VALUE means no slot and gives null. Any other index is shown plus one; for
        // example, slot index 0 is displayed as "1".
        val simSlot = networkInfo.slotIndex.takeIf { it != Int.MAX_VALUE }?.inc()?.toString()

        return NetworkInfoUiModel(
            mcc = mcc,
            mnc = mnc,
            networkOperatorName = operatorName,
            networkType = networkTypeDesc,
            isNetworkRoaming = isRoaming,
            state = serviceStateDesc,
            cellBandwidths = cellBandwidths,
            duplexMode = duplexMode,
            simSlot = simSlot,
        )
    }

    fun networkTypeLabel(networkInfo: NetworkInfo2): String {
        val combinedNetworkType = networkInfo.combinedNetworkType

        val description = NetworkTypeMapper.mapNetworkType(combinedNetworkType)

        // The NR suffix is added only when the combined type includes NR and the state maps to a
        // label. For example, nrState 3 yields "<description> + 5G NSA (Connected)", while nrState
        // 0 leaves the description unchanged.
        val nrDetail = if (NetworkTypeMapper.isCombinedWithNr(combinedNetworkType)) {
            networkInfo.nrState?.toInt()?.let(::nrNsaLabel)
        } else {
            null
        }

        val networkTypeDesc = if (nrDetail != null) {
            "$description + $nrDetail"
        } else {
            description
        }
        return networkTypeDesc
    }
}

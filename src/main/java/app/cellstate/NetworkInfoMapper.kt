/*
 * Builds a NetworkInfo2 snapshot for one subscription by merging values read through the proxy
 * with details taken from an optional ServiceState and SignalStrength. The map call reads the
 * operator, types and roaming from the proxy first. It then fills in or overrides values from the
 * service state and upgrades LTE to an LTE_CA type when aggregation is reported. It adds an NR
 * strength only when both LTE and NR strengths are present. Null proxy values for the types and
 * roaming fall back to 0 or false.
 */
package app.cellstate

import android.os.Build
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import app.subscription.ShizukuProxy
import app.subscription.SubscriptionRepository
import app.platform.VendorCheck
import telephony.cellinfo.getCellBandwidthsCompat
import telephony.cellinfo.getCellSignalStrength
import telephony.cellinfo.getDuplexModeCompat
import telephony.cellinfo.getNrFrequencyRange
import telephony.cellinfo.getNrState
import telephony.cellinfo.isUsingCarrierAggregation
import telephony.info.CarrierIdentifier
import cellstate.FrequencyRange
import cellstate.NetworkInfo2

class NetworkInfoMapper(
    private val subscriptionManager: SubscriptionRepository,
    private val proxy: ShizukuProxy,
    private val cellInfoMapper: CellInfoMapper,
) {
    fun map(
        subscriptionId: Int,
        serviceState: ServiceState?,
        signalStrength: SignalStrength?,
    ): NetworkInfo2 {
        var slotIndex = subscriptionManager.getSlotIndex(subscriptionId)
        // A -1 from getSlotIndex is replaced by Int.MAX_VALUE, so the result never carries -1 as
        // its slot index.
        if (slotIndex == -1) {
            slotIndex = Int.MAX_VALUE
        }
        // Any of these reads may be null. Operator and name stay nullable in the result, while the
        // types and roaming get defaults when NetworkInfo2 is built.
        var networkOperator = proxy.getNetworkOperator(subscriptionId)
        var networkOperatorName = proxy.getNetworkOperatorName(subscriptionId)
        var networkType = proxy.getNetworkType(subscriptionId)
        val dataNetworkType = proxy.getDataNetworkType(subscriptionId)
        val voiceNetworkType = proxy.getVoiceNetworkType(subscriptionId)
        val isNetworkRoaming = proxy.isNetworkRoaming(subscriptionId)

        val serviceStateCode: Int
        val cellBandwidths: List<Int>?
        val duplexMode: Int?
        val usesCarrierAggregation: Boolean?
        val nrState: Int?
        val nrFreqRange: FrequencyRange?

        if (serviceState != null) {
            serviceStateCode = serviceState.state
            cellBandwidths = serviceState.getCellBandwidthsCompat()
            duplexMode = serviceState.getDuplexModeCompat()
            usesCarrierAggregation = serviceState.isUsingCarrierAggregation()
            nrState = serviceState.getNrState()
            nrFreqRange = serviceState.getNrFrequencyRange()?.let {
                FrequencyRange.fromCode(it)
            }
            // Only non-empty service-state values override the proxy's values. Null or empty ones
            // keep the proxy values. Skipped when subscriptionId is Int.MAX_VALUE.
            if (VendorCheck.instance.isVivo && subscriptionId != Int.MAX_VALUE) {
                serviceState.operatorNumeric?.takeIf { it.isNotEmpty() }?.let { networkOperator = it }
                serviceState.operatorAlphaLong?.takeIf { it.isNotEmpty() }?.let { networkOperatorName = it }
            }
        } else {
            // Without a service state, the state code is -1 and every field derived from the
            // service state is null.
            serviceStateCode = -1
            cellBandwidths = null
            duplexMode = null
            usesCarrierAggregation = null
            nrState = null
            nrFreqRange = null
        }

        // Applies only when the proxy reports plain LTE and aggregation is known to be true. A
        // null flag, as when there is no service state, leaves the type alone. For example, type
        // 13 with aggregation true becomes 19.
        if (networkType == TelephonyManager.NETWORK_TYPE_LTE && usesCarrierAggregation == true) {
            networkType = 19 // LTE_CA
        }

        // When VendorCheck.instance.isVivo holds, this operator numeric may come from the service
        // state rather than the proxy.
        val carrier = networkOperator?.let { CarrierIdentifier.carrierFromOperator(it) }

        // Requires API 29 (Q). NR strength is mapped only if an LTE strength is also found, so an
        // NR reading without LTE yields null.
        val cellStrength = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && signalStrength != null) {
            val lte = getCellSignalStrength(signalStrength, CellSignalStrengthLte::class.java) as CellSignalStrengthLte?
            val nr = getCellSignalStrength(signalStrength, CellSignalStrengthNr::class.java) as CellSignalStrengthNr?
            if (lte != null && nr != null) {
                cellInfoMapper.nrStrength(nr)
            } else null
        } else null

        return NetworkInfo2(
            slotIndex = slotIndex,
            subscriptionId = subscriptionId,
            network = carrier,
            networkOperatorName = networkOperatorName,
            networkType = networkType ?: 0,
            dataNetworkType = dataNetworkType ?: 0,
            voiceNetworkType = voiceNetworkType ?: 0,
            isNetworkRoaming = isNetworkRoaming ?: false,
            state = serviceStateCode,
            cellBandwidths = cellBandwidths,
            duplexMode = duplexMode,
            isUsingCarrierAggregation = usesCarrierAggregation,
            nrState = nrState,
            nrFrequencyRange = nrFreqRange,
            nrCellSignalStrength = cellStrength
        )
    }
}

/*
 * Converts an Android PhysicalChannelConfig into PhysicalChannelConfig2 and turns each platform
 * "unknown" sentinel into null, so consumers see absence rather than a magic value. The connection
 * status is not filtered; it goes straight to ServingCellRole.fromCode. The frequency range comes
 * from the frequencyRangeCompat helper and is then mapped through FrequencyRange2.
 */
package telephony.info

import android.telephony.PhysicalChannelConfig as AndroidPhysicalChannelConfig
import android.telephony.TelephonyManager
import cellstate.FrequencyRange2
import cellstate.PhysicalChannelConfig2
import cellstate.ServingCellRole
import tables.frequencyRangeCompat

internal object PhysicalChannelConfigMapper {
    fun convert(config: AndroidPhysicalChannelConfig): PhysicalChannelConfig2 {
        val status = ServingCellRole.fromCode(config.connectionStatus)

        val networkType = config.networkType.takeIf { it != TelephonyManager.NETWORK_TYPE_UNKNOWN }

        val band = config.band.takeIf { it != AndroidPhysicalChannelConfig.BAND_UNKNOWN }

        val cellId = config.physicalCellId.takeIf { it != AndroidPhysicalChannelConfig.PHYSICAL_CELL_ID_UNKNOWN }

        // let skips fromValue when the compat helper returns null, so a missing range stays null.
        val freqRange =
            config.frequencyRangeCompat()
                ?.let(FrequencyRange2.FrequencyRangeCompanion::fromValue)

        val dlBw =
            config.cellBandwidthDownlinkKhz.takeIf { it != AndroidPhysicalChannelConfig.CELL_BANDWIDTH_UNKNOWN }

        val ulBw = config.cellBandwidthUplinkKhz.takeIf { it != AndroidPhysicalChannelConfig.CELL_BANDWIDTH_UNKNOWN }

        val dlEarfcn = config.downlinkChannelNumber.takeIf { it != AndroidPhysicalChannelConfig.CHANNEL_NUMBER_UNKNOWN }

        val ulEarfcn = config.uplinkChannelNumber.takeIf { it != AndroidPhysicalChannelConfig.CHANNEL_NUMBER_UNKNOWN }

        val dlFreq = config.downlinkFrequencyKhz.takeIf { it != AndroidPhysicalChannelConfig.FREQUENCY_UNKNOWN }

        val ulFreq = config.uplinkFrequencyKhz.takeIf { it != AndroidPhysicalChannelConfig.FREQUENCY_UNKNOWN }

        // The arguments are positional, and the downlink and uplink pairs share types, so swapping
        // them would still compile; keep this order in line with the constructor.
        return PhysicalChannelConfig2(
            status,
            networkType,
            band,
            cellId,
            freqRange,
            dlBw,
            ulBw,
            dlEarfcn,
            ulEarfcn,
            dlFreq,
            ulFreq,
        )
    }
}

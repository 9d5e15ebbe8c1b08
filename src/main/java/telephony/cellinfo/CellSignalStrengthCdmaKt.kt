/*
 * Formats every CDMA and EV-DO reading of a CellSignalStrengthCdma on one line, straight from the
 * public getters with no API gating.
 */
package telephony.cellinfo

import android.telephony.CellSignalStrengthCdma

/**
 * Human-friendly description of [CellSignalStrengthCdma].
 */
internal fun CellSignalStrengthCdma.describeCellSignalStrengthCdma(): String {
    return "CellSignalStrengthCdma(level=$level, asuLevel=$asuLevel, dbm=$dbm, cdmaLevel=$cdmaLevel, cdmaDbm=$cdmaDbm, " +
            "cdmaEcio=$cdmaEcio, evdoLevel=$evdoLevel, evdoDbm=$evdoDbm, evdoEcio=$evdoEcio, evdoSnr=$evdoSnr)"
}

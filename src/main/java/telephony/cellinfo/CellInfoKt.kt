/*
 * Turns a supported CellInfo into a one-line text description and supplies the API-gated
 * connection status and timestamp that the description includes. describeCellInfo picks the branch
 * for the subtype and hands the identity and signal parts to per-technology describers. Every
 * branch prints the same four common fields in the same order, so adding a technology means adding
 * one branch. An unrecognised subtype ends in IllegalStateException, so callers may pass only the
 * cell types handled here.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthNr

/**
 * Gets [CellInfo.getCellConnectionStatus] invoking appropriate method version depending on API version.
 */
internal fun CellInfo.getCellConnectionStatusCompat(): Int {
    // Before Android 9 (P) the status cannot be read, so CONNECTION_NONE is reported instead, and
    // callers cannot tell it apart from a real "no connection".
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        cellConnectionStatus
    } else {
        CellInfo.CONNECTION_NONE
    }
}

/**
 * Gets [CellInfo.getTimestampMillis] invoking appropriate method version depending on API version.
 */
internal fun CellInfo.getTimestampMillisCompat(): Long {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        timestampMillis
    } else {
        val timeStamp = this.timeStamp
        // The older timeStamp is in nanoseconds, so 5_000_000_000 becomes 5000 ms. Int.MAX_VALUE
        // is treated as a missing value and passed through unchanged, because dividing it would
        // give 2147, which would read as a real time.
        if (timeStamp == Int.MAX_VALUE.toLong()) Int.MAX_VALUE.toLong() else timeStamp / 1000_000L
    }
}

/**
 * Human-friendly description of [CellInfo].
 */
internal fun CellInfo.describeCellInfo(): String {
    // Branches are tried top to bottom, and each is-check smart-casts this, so the branch can use
    // that subtype's typed cellIdentity and cellSignalStrength. The NR getters are declared with
    // the base CellIdentity and CellSignalStrength types, which is why that branch casts them
    // explicitly.
    return when {
        this is CellInfoCdma -> {
            "CellInfoCdma(isRegistered=$isRegistered, cellConnectionStatus=${getCellConnectionStatusCompat()}, " +
                    "timestampMillis=${getTimestampMillisCompat()}, cellIdentity=${cellIdentity.formatCdmaIdentity()}, " +
                    "cellSignalStrength=${cellSignalStrength.describeCellSignalStrengthCdma()})"
        }
        this is CellInfoGsm -> {
            "CellInfoGsm(isRegistered=$isRegistered, cellConnectionStatus=${getCellConnectionStatusCompat()}, " +
                    "timestampMillis=${getTimestampMillisCompat()}, cellIdentity=${cellIdentity.formatGsmIdentity()}, " +
                    "cellSignalStrength=${cellSignalStrength.describeCellSignalStrengthGsm()})"
        }
        this is CellInfoLte -> {
            "CellInfoLte(isRegistered=$isRegistered, cellConnectionStatus=${getCellConnectionStatusCompat()}, " +
                    "timestampMillis=${getTimestampMillisCompat()}, cellIdentity=${describe(cellIdentity)}, " +
                    "cellSignalStrength=${cellSignalStrength.describeCellSignalStrengthLte()})"
        }
        // The API level is checked first so that the NR and TD-SCDMA classes are only touched where they exist
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this is CellInfoNr -> {
            "CellInfoNr(isRegistered=$isRegistered, cellConnectionStatus=${getCellConnectionStatusCompat()}, " +
                    "timestampMillis=${getTimestampMillisCompat()}, cellIdentity=${describe(cellIdentity as CellIdentityNr)}, " +
                    "cellSignalStrength=${(cellSignalStrength as CellSignalStrengthNr).describe()})"
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this is CellInfoTdscdma -> {
            "CellInfoTdscdma(isRegistered=$isRegistered, cellConnectionStatus=${getCellConnectionStatusCompat()}, " +
                    "timestampMillis=${getTimestampMillisCompat()}, cellIdentity=${describe(cellIdentity)}, " +
                    "cellSignalStrength=${cellSignalStrength.describe()})"
        }
        // The WCDMA identity goes through describeCellIdentity, which applies its own API gating
        // to each newer field.
        this is CellInfoWcdma -> {
            "CellInfoWcdma(isRegistered=$isRegistered, cellConnectionStatus=${getCellConnectionStatusCompat()}, " +
                    "timestampMillis=${getTimestampMillisCompat()}, cellIdentity=${cellIdentity.describeCellIdentity()}, " +
                    "cellSignalStrength=${cellSignalStrength.describe()})"
        }
        else -> throw IllegalStateException()
    }
}

/*
 * Renders a CDMA cell identity as one line, printing null for the operator names before P.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.CellIdentityCdma

fun CellIdentityCdma.formatCdmaIdentity(): String {
    return "CellIdentityCdma(" +
        "networkId=$networkId, " +
        "systemId=$systemId, " +
        "basestationId=$basestationId, " +
        "longitude=$longitude, " +
        "latitude=$latitude, " +
        "operatorAlphaLong=${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) operatorAlphaLong else null}, " +
        "operatorAlphaShort=${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) operatorAlphaShort else null}" +
        ")"
}

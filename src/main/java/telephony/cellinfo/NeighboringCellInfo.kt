/*
 * Renders a neighboring cell's rssi, location codes, scrambling code and network type as one line.
 */
package telephony.cellinfo

import android.telephony.NeighboringCellInfo

fun NeighboringCellInfo.formatNeighboringCellInfo(): String {
    return "NeighboringCellInfo(" +
        "rssi=$rssi, " +
        "cid=$cid, " +
        "lac=$lac, " +
        "psc=$psc, " +
        "networkType=$networkType" +
        ")"
}

package app.cellstate

import android.telephony.TelephonyManager
import networktype.typeName

/**
 * Network type names for the Cell tab; LTE and LTE-CA (19) are the types an NR NSA state joins.
 */
object NetworkTypeMapper {
    fun mapNetworkType(networkType: Int): String = networkType.typeName()

    fun isCombinedWithNr(networkType: Int): Boolean =
        networkType == TelephonyManager.NETWORK_TYPE_LTE || networkType == 19
}

/*
 * Writes an int into a PhoneStateListener field found through ListenerFieldHolder, logging any
 * failure instead of throwing it.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.PhoneStateListener
import logging.Logger

fun PhoneStateListener.setListenerValue(listenerValue: Int) {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From O the value goes through set, which boxes the Int; earlier releases use setInt.
            ListenerFieldHolder.field().set(this, listenerValue)
        } else {
            @Suppress("DEPRECATION")
            ListenerFieldHolder.field().setInt(this, listenerValue)
        }
    } catch (e: Exception) {
        Logger.error(e)
    }
}

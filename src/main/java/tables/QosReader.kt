/*
 * Gets the default QoS identifier from a PreciseDataConnectionState by reflection and maps it to a
 * QosInfo variant based on its runtime class name. The initializer first passes four decoded
 * values to Reflection.allow. Every failure, and every unknown QoS class, results in null.
 */
package tables

import android.telephony.PreciseDataConnectionState
import cellstate.QosInfo
import com.dalvavel.netmonitor.cell.reflect.Reflection
import com.dalvavel.netmonitor.cell.reflect.StringDecoder
import java.lang.reflect.Method

object QosReader {
    init {
        Reflection.allow(
            StringDecoder.decode(encodedFirst),
            StringDecoder.decode(encodedSecond),
            StringDecoder.decode(encodedThird),
            StringDecoder.decode(encodedFourth),
        )
    }

    private val defaultQosMethod: Method? by lazy { lookupDefaultQosMethod() }

    private fun lookupDefaultQosMethod(): Method? {
        return try {
            PreciseDataConnectionState::class.java.getMethod("getDefaultQos")
        } catch (_: Throwable) {
            null
        }
    }

    fun getDefaultQos(state: PreciseDataConnectionState): QosInfo? {
        // A failed invoke and a null result both end early through the elvis return.
        val defaultQos = try {
            defaultQosMethod?.invoke(state)
        } catch (_: Throwable) {
            null
        } ?: return null

        return try {
            // Matching is by exact class name, so subclasses and other QoS types fall to null. An
            // EpsQos yields Qci, and an NrQos yields FiveQi, provided its getter returns an Int.
            when (defaultQos.javaClass.name) {
                "android.telephony.data.EpsQos" ->
                    (defaultQos.javaClass.getMethod("getQci").invoke(defaultQos) as? Int)
                        ?.let { QosInfo.Qci(it) }
                "android.telephony.data.NrQos" ->
                    (defaultQos.javaClass.getMethod("get5Qi").invoke(defaultQos) as? Int)
                        ?.let { QosInfo.FiveQi(it) }
                else -> null
            }
        } catch (_: Throwable) {
            null
        }
    }
}

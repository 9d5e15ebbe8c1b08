/*
 * Reads a PhysicalChannelConfig's frequency range by reflection, caching the getter lookup and
 * turning every failure into null. The object's initializer passes the decoded encodedData to
 * Reflection.allow before any lookup can run.
 */
package tables

import android.telephony.PhysicalChannelConfig
import com.dalvavel.netmonitor.cell.reflect.Reflection
import com.dalvavel.netmonitor.cell.reflect.StringDecoder
import java.lang.reflect.Method

object FrequencyRangeReader {
    init {
        Reflection.allow(StringDecoder.decode(encodedData))
    }

    /**
     * By lazy also stores a null result, so a missing method is looked up only once.
     */
    private val frequencyRangeMethod: Method? by lazy { lookupFrequencyRangeMethod() }

    private fun lookupFrequencyRangeMethod(): Method? {
        return try {
            PhysicalChannelConfig::class.java.getMethod("getFrequencyRange")
        } catch (_: Throwable) {
            null
        }
    }

    fun getFrequencyRange(config: PhysicalChannelConfig): Int? {
        return try {
            val method = frequencyRangeMethod
            val value = method?.invoke(config)
            value as? Int
        } catch (_: Throwable) {
            null
        }
    }
}

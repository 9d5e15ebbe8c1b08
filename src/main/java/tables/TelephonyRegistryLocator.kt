/*
 * Turns an ITelephonyRegistry binder into a TelephonyRegistryProxy by calling the hidden
 * Stub.asInterface reflectively, after passing the decoded CodeTableTwo values to
 * Reflection.allow.
 */
package tables

import android.os.IBinder
import com.dalvavel.netmonitor.cell.reflect.Reflection
import com.dalvavel.netmonitor.cell.reflect.StringDecoder

object TelephonyRegistryLocator {
    init {
        Reflection.allow(StringDecoder.decode(CodeTableTwo.values))
    }

    private val registryStubClass: Class<*>? by lazy { loadRegistryStubClass() }

    fun asRegistry(binder: IBinder): TelephonyRegistryProxy? {
        val stub = registryStubClass ?: return null
        return try {
            // A missing stub class, a null asInterface result (through the !!) or any exception in
            // the call all produce null.
            val proxy = Reflection.invoke(stub, null, "asInterface", binder)!!
            TelephonyRegistryProxy(proxy)
        } catch (_: Exception) {
            null
        }
    }

    private fun loadRegistryStubClass(): Class<*>? {
        return try {
            Class.forName("com.android.internal.telephony.ITelephonyRegistry\$Stub")
        } catch (_: ClassNotFoundException) {
            null
        }
    }
}

/*
 * Builds a binder that stands in for the hidden IPhoneStateListener interface and turns its two
 * supported transactions into PhoneStateCallback calls. The stub class and the transaction codes
 * are resolved lazily by reflection, and any missing piece gives null instead of an exception.
 * createListener wraps that binder through Stub.asInterface into a ProxyHolder. getEventCodes
 * gives the matching event ids. Both depend on which listener interfaces the callback implements,
 * so TelephonyRegistryProxy can register them together.
 */
package tables

import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.telephony.PhysicalChannelConfig
import android.telephony.PreciseDataConnectionState
import com.dalvavel.netmonitor.cell.reflect.Reflection
import com.dalvavel.netmonitor.cell.reflect.StringDecoder
import logging.Logger

object PhoneStateListenerBridge {
    init {
        Reflection.allow(StringDecoder.decode(CodeTableOne.values))
    }

    /**
     * Both code lookups read stubClass first, so if the class is missing, both codes stay null.
     */
    private val stubClass: Class<*>? by lazy { loadStubClass() }
    private val physicalChannelCode: Int? by lazy { lookupPhysicalChannelCode() }
    private val preciseDataCode: Int? by lazy { lookupPreciseDataCode() }

    private fun asProxy(binder: IBinder): ProxyHolder? {
        val stub = stubClass ?: return null
        return try {
            // If asInterface returns null, the !! throws a NullPointerException, which the catch
            // below turns into null.
            val proxy = Reflection.invoke(stub, null, "asInterface", binder)!!
            ProxyHolder(proxy)
        } catch (_: Exception) {
            null
        }
    }

    fun createListener(callback: PhoneStateCallback): ProxyHolder? {
        // A code is used only when the callback implements the interface and the transaction field
        // was found. For example, a callback that implements only PreciseDataListener gets
        // physicalCode null. When both codes are null, no binder is built.
        val physicalCode = if (callback is PhoneStateCallback.PhysicalChannelListener) physicalChannelCode else null
        val preciseCode = if (callback is PhoneStateCallback.PreciseDataListener) preciseDataCode else null
        if (physicalCode == null && preciseCode == null) {
            return null
        }

        val stub = ListenerStub(physicalCode, callback, preciseCode)
        return asProxy(stub)
    }

    // Event ids requested from the registry, one per listener interface the callback implements.
    fun getEventCodes(callback: PhoneStateCallback): IntArray {
        val events = mutableListOf<Int>()
        if (callback is PhoneStateCallback.PhysicalChannelListener) {
            events.add(33)
        }
        if (callback is PhoneStateCallback.PreciseDataListener) {
            events.add(13)
        }
        // The order follows the checks above, and a callback that implements neither interface
        // gets an empty array.
        return events.toIntArray()
    }

    private fun lookupPhysicalChannelCode(): Int? {
        val clazz = stubClass ?: return null
        return try {
            // The TRANSACTION_ constant is a static field, hence the declared-field lookup,
            // setting it accessible, and getInt(null).
            val field = clazz.getDeclaredField("TRANSACTION_onPhysicalChannelConfigChanged")
            field.isAccessible = true
            field.getInt(null)
        } catch (_: Exception) {
            null
        }
    }

    private fun lookupPreciseDataCode(): Int? {
        val clazz = stubClass ?: return null
        return try {
            val field = clazz.getDeclaredField("TRANSACTION_onPreciseDataConnectionStateChanged")
            field.isAccessible = true
            field.getInt(null)
        } catch (_: Exception) {
            null
        }
    }

    private fun loadStubClass(): Class<*>? {
        return try {
            // The dollar sign is escaped so the string holds the binary name of the nested Stub
            // class.
            Class.forName("com.android.internal.telephony.IPhoneStateListener\$Stub")
        } catch (_: ClassNotFoundException) {
            null
        }
    }

    // Binder that answers the hidden listener interface and forwards the two supported transactions.
    private class ListenerStub(
        private val physicalChannelCode: Int?,
        private val callback: PhoneStateCallback,
        private val preciseDataCode: Int?,
    ) : Binder() {
        init {
            // The owner is null, so the binder carries only the descriptor string and offers no
            // local interface.
            attachInterface(null, "com.android.internal.telephony.IPhoneStateListener")
        }

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            try {
                // This throws on a descriptor mismatch, which the catch below logs, and nothing is
                // dispatched.
                data.enforceInterface("com.android.internal.telephony.IPhoneStateListener")
                if (physicalChannelCode != null && code == physicalChannelCode) {
                    val callback = callback
                    if (callback is PhoneStateCallback.PhysicalChannelListener) {
                        val configs = data.createTypedArrayList(PhysicalChannelConfig.CREATOR)
                        // createTypedArrayList may return null, and orEmpty hands the listener an
                        // empty list in that case.
                        callback.onPhysicalChannelConfigs(configs.orEmpty())
                    }
                } else if (preciseDataCode != null && code == preciseDataCode) {
                    val callback = callback
                    if (callback is PhoneStateCallback.PreciseDataListener) {
                        // Both branches expect an int marker before the object, where zero means
                        // the state is null.
                        val state = if (Build.VERSION.SDK_INT >= 33) {
                            data.readTypedObject(PreciseDataConnectionState.CREATOR)
                        } else {
                            if (data.readInt() != 0) PreciseDataConnectionState.CREATOR.createFromParcel(data) else null
                        }
                        callback.onPreciseDataConnectionStateChanged(state)
                    }
                }
            } catch (error: Throwable) {
                // Errors are only logged, so they never escape onTransact.
                Logger.error(error, "onTransact error")
            }
            // Every code, including unknown ones, is reported as handled.
            return true
        }

        /**
         * Returning null makes the Stub.asInterface call in asProxy produce its proxy wrapper
         * rather than return this binder as a local object.
         */
        override fun queryLocalInterface(descriptor: String): IInterface? = null
    }
}

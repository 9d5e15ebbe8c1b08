package app.shizuku

import java.lang.reflect.InvocationTargetException
import rikka.shizuku.Shizuku
import rikka.shizuku.ShizukuBinderWrapper
import rikka.shizuku.SystemServiceHelper
import tables.PhoneStateCallback
import tables.PhoneStateListenerBridge
import tables.ProxyHolder
import tables.TelephonyRegistryLocator
import tables.TelephonyRegistryProxy

/**
 * Bridges Android's TelephonyManager listeners through Shizuku.
 *
 * How it works:
 * 1. Get telephony.registry service through Shizuku
 * 2. Register our listener binder with the system
 * 3. Callbacks are routed to our process via Binder
 */
object ShizukuTelephonyBridge {

    /**
     * Register a subscription-specific PhoneStateCallback via Shizuku
     *
     * @param subscriptionId The subscription ID to listen for
     * @param callback Sink for physical channel and precise data signals
     * @return Function to unregister the listener
     */
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun registerListener(
        subscriptionId: Int,
        callback: PhoneStateCallback
    ): () -> Unit {
        // Not in the @Throws list, but callers that catch Exception also catch this and close
        // their flow.
        if (!Shizuku.pingBinder()) {
            throw IllegalStateException("Shizuku not available")
        }

        // Get telephony.registry service wrapped through Shizuku
        val telephonyRegistryBinder = SystemServiceHelper.getSystemService(
            "telephony.registry"
        ) ?: throw IllegalStateException("telephony.registry not available")

        // The wrapper routes registry calls through the Shizuku service, so they run with its
        // identity rather than the app's.
        val shizukuTelephonyRegistry = ShizukuBinderWrapper(telephonyRegistryBinder)
        val telephonyRegistry = TelephonyRegistryLocator.asRegistry(shizukuTelephonyRegistry)
            ?: throw IllegalStateException("TelephonyRegistry not available")

        val listenerBinder = PhoneStateListenerBridge.createListener(callback)
            ?: throw IllegalStateException("Failed to create listener binder")
        // The same package name is passed to stopListening, so both calls present one identity.
        telephonyRegistry.startListening(
            subscriptionId = subscriptionId,
            callingPackage = "com.android.shell",
            callback = callback,
            wrapper = listenerBinder
        )

        // The closure captures the registry and listener binder, so unregistering targets the
        // exact objects registered.
        return {
            unregisterListener(telephonyRegistry, subscriptionId, listenerBinder)
        }
    }

    private fun unregisterListener(
        telephonyRegistry: TelephonyRegistryProxy,
        subscriptionId: Int,
        listener: ProxyHolder
    ) {
        // Errors are swallowed so that calling this from awaitClose never throws during flow
        // cancellation.
        try {
            telephonyRegistry.stopListening(
                subscriptionId = subscriptionId,
                callingPackage = "com.android.shell",
                wrapper = listener
            )
        } catch (_: Exception) {
            // Ignore unregistration errors
        }
    }
}

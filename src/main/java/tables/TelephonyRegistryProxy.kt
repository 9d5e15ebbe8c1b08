/*
 * Registers and unregisters a listener binder with the registry object by calling
 * listenWithEventList reflectively, with eight arguments in a fixed order. startListening sends
 * the event ids from PhoneStateListenerBridge.getEventCodes, and stopListening sends an empty list
 * for the same listener.
 */
package tables

import com.dalvavel.netmonitor.cell.reflect.Reflection

class TelephonyRegistryProxy(private val registry: Any) {

    private fun invokeListen(
        notifyNow: Boolean,
        flag1: Boolean,
        subscriptionId: Int,
        packageName: String,
        attribution: String?,
        listener: Any,
        events: IntArray,
        notifyLegacy: Boolean,
    ) {
        // Nothing here catches exceptions from Reflection.invoke, so any failure reaches the
        // caller of startListening or stopListening.
        Reflection.invoke(
            registry.javaClass,
            registry,
            "listenWithEventList",
            notifyNow,
            flag1,
            subscriptionId,
            packageName,
            attribution,
            listener,
            events,
            notifyLegacy,
        )
    }

    fun startListening(
        subscriptionId: Int,
        callingPackage: String,
        callback: PhoneStateCallback,
        wrapper: ProxyHolder,
    ) {
        // The event ids and the binder's transaction codes both come from the callback's listener
        // interfaces, so the wrapper should be built by createListener from this same callback.
        val events = PhoneStateListenerBridge.getEventCodes(callback)
        invokeListen(
            notifyNow = false,
            flag1 = false,
            subscriptionId = subscriptionId,
            packageName = callingPackage,
            attribution = null,
            listener = wrapper.proxy,
            events = events,
            notifyLegacy = true,
        )
    }

    // Re-registers the listener with an empty event list.
    fun stopListening(
        subscriptionId: Int,
        callingPackage: String,
        wrapper: ProxyHolder,
    ) {
        // Every argument except the events and notifyLegacy matches startListening, so the same
        // registration is targeted.
        invokeListen(
            notifyNow = false,
            flag1 = false,
            subscriptionId = subscriptionId,
            packageName = callingPackage,
            attribution = null,
            listener = wrapper.proxy,
            events = intArrayOf(),
            notifyLegacy = false,
        )
    }
}

/*
 * Obtains the GMAScarAdapterBridge through GMA.getInstance, handing it a GMAEventSender that sends
 * through the CommonScarEventReceiver resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import com.unity3d.services.ads.gmascar.GMA
import com.unity3d.services.ads.gmascar.GMAScarAdapterBridge
import com.unity3d.services.ads.gmascar.utils.GMAEventSender
import com.unity3d.services.core.webview.bridge.IEventSender

internal class GmaScarAdapterBridgeProvider(private val registry: ServicesRegistry) : () -> GMAScarAdapterBridge {
    override fun invoke(): GMAScarAdapterBridge {
        // The receiver is looked up by its CommonScarEventReceiver key but is requested as an
        // IEventSender, so the object registered under that key is used through that interface.
        return GMA.getInstance(
            GMAEventSender(
                registry.resolveService<IEventSender>(ServiceKey("", CommonScarEventReceiver::class)),
            )
        ).getBridge()
    }
}

/*
 * Builds the Android OfferwallManager around the registry's OfferwallAdapterBridge, linking
 * OfferwallAdapterBridgeProvider's output to the offerwall use cases that resolve
 * OfferwallManager.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidOfferwallManager
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge
import kotlin.jvm.functions.Function0

internal class OfferwallManagerProvider(
    private val registry: ServicesRegistry
) : Function0<OfferwallManager> {
        /**
         * Callers receive the OfferwallManager interface, and the concrete AndroidOfferwallManager
         * appears only in this constructor call.
         */
        override operator fun invoke(): OfferwallManager =
            AndroidOfferwallManager(
                offerwallAdapterBridge = registry.resolveService(ServiceKey("", OfferwallAdapterBridge::class))
            )
    }

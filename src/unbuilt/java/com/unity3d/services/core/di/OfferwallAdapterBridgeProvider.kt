/*
 * Supplies an OfferwallAdapterBridge bound to the CoroutineScope registered under
 * "offerwall_scope"; OfferwallManagerProvider resolves this bridge type.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge
import kotlin.jvm.functions.Function0
import coroutines.CoroutineScope

internal class OfferwallAdapterBridgeProvider(
    private val registry: ServicesRegistry
) : Function0<OfferwallAdapterBridge> {
        /**
         * The scope is passed in as externalScope, so it comes from registry rather than being
         * created here.
         */
        override operator fun invoke(): OfferwallAdapterBridge =
            OfferwallAdapterBridge(
                externalScope = registry.resolveService(ServiceKey("offerwall_scope", CoroutineScope::class))
            )
    }

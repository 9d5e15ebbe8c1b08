/*
 * Supplies LoadOfferwallAd wired to the registry's OfferwallManager, the same dependency
 * GetIsOfferwallAdReadyProvider resolves.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.domain.offerwall.LoadOfferwallAd
import kotlin.jvm.functions.Function0

internal class LoadOfferwallAdProvider(
    private val registry: ServicesRegistry
) : Function0<LoadOfferwallAd> {
        /**
         * The manager is looked up when invoke runs, not when the provider is constructed.
         */
        override operator fun invoke(): LoadOfferwallAd =
            LoadOfferwallAd(
                offerwallManager = registry.resolveService(ServiceKey("", OfferwallManager::class))
            )
    }

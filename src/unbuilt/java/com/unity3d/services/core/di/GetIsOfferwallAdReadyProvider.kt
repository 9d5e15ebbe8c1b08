/*
 * Supplies GetIsOfferwallAdReady backed by an OfferwallManager from registry;
 * OfferwallManagerProvider produces that type as AndroidOfferwallManager.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.domain.offerwall.GetIsOfferwallAdReady
import kotlin.jvm.functions.Function0

internal class GetIsOfferwallAdReadyProvider(
    private val registry: ServicesRegistry
) : Function0<GetIsOfferwallAdReady> {
        /**
         * The manager is resolved each time invoke runs.
         */
        override operator fun invoke(): GetIsOfferwallAdReady =
            GetIsOfferwallAdReady(
                offerwallManager = registry.resolveService(ServiceKey("", OfferwallManager::class))
            )
    }

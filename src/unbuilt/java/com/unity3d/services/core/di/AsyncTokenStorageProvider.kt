/*
 * Delegates AsyncTokenStorage creation to UnityAdsModule.asyncTokenStorage, feeding it the
 * registry's TokenStorage and SDKMetricsSender.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.token.AsyncTokenStorage
import com.unity3d.services.ads.token.TokenStorage
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlin.jvm.functions.Function0

internal class AsyncTokenStorageProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<AsyncTokenStorage> {
        /**
         * The TokenStorage goes in as syncTokenStorage; both lookups happen on every invoke, and
         * the module method decides what is built from them.
         */
        override operator fun invoke(): AsyncTokenStorage =
            module.asyncTokenStorage(
                syncTokenStorage = registry.resolveService(ServiceKey("", TokenStorage::class)),
                sdkMetricsSender = registry.resolveService(ServiceKey("", SDKMetricsSender::class))
            )
    }

/*
 * Builds InitializeStateConfigWithLoader from four registry services: the SDK dispatchers, the
 * network-error state, token storage and a metrics sender.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.token.TokenStorage
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.request.metrics.SDKMetricsSender

internal class InitializeStateConfigWithLoaderProvider(private val registry: ServicesRegistry): () -> InitializeStateConfigWithLoader  {
    /**
     * InitializeStateLoadWeb also requests the InitializeStateNetworkError type, so both
     * initialization steps draw it from the registry. Whether they share one instance depends on
     * the registry.
     */
    override fun invoke(): InitializeStateConfigWithLoader = InitializeStateConfigWithLoader(
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
        registry.resolveService(ServiceKey("", InitializeStateNetworkError::class)) as InitializeStateNetworkError,
        registry.resolveService(ServiceKey("", TokenStorage::class)) as TokenStorage,
        registry.resolveService(ServiceKey("", SDKMetricsSender::class)) as SDKMetricsSender,
    )
}

/*
 * Builds InitializeStateLoadWeb from the SDK dispatchers, the network-error state and the HTTP
 * client, all resolved from the registry by type on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.network.core.HttpClient

internal class InitializeStateLoadWebProvider(private val registry: ServicesRegistry): () -> InitializeStateLoadWeb  {
    /**
     * The config loader step also requests the InitializeStateNetworkError type.
     */
    override fun invoke(): InitializeStateLoadWeb = InitializeStateLoadWeb(
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
        registry.resolveService(ServiceKey("", InitializeStateNetworkError::class)) as InitializeStateNetworkError,
        registry.resolveService(ServiceKey("", HttpClient::class)) as HttpClient,
    )
}

/*
 * Builds an AndroidExecuteAdViewerRequest on each invoke from a dispatcher, the HttpClient and
 * GetCachedAsset, all resolved from the registry at call time.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidExecuteAdViewerRequest
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetCachedAsset
import com.unity3d.services.core.network.core.HttpClient

import kotlinx.coroutines.CoroutineDispatcher

internal class AndroidExecuteAdViewerRequestProvider(private val registry: ServicesRegistry) : () -> ExecuteAdViewerRequest {
    override fun invoke(): ExecuteAdViewerRequest {
        // Only the dispatcher key carries a name, io_dispatcher, which picks it out among the
        // several CoroutineDispatcher keys used by these providers.
        return AndroidExecuteAdViewerRequest(registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,registry.resolveService(ServiceKey("", HttpClient::class)) as HttpClient,registry.resolveService(ServiceKey("", GetCachedAsset::class)) as GetCachedAsset)
    }
}

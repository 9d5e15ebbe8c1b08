/*
 * Builds an AndroidRefresh from a dispatcher, a GetAdDataRefreshRequest, a GetRequestPolicy and
 * the GatewayClient, all looked up in the registry when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidRefresh
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.gatewayclient.GatewayClient

import kotlinx.coroutines.CoroutineDispatcher

internal class AndroidRefreshProvider(private val registry: ServicesRegistry) : () -> Refresh {
    override fun invoke(): Refresh {
        // Two keys are named. default_dispatcher selects the dispatcher, and ad_req selects which
        // GetRequestPolicy registration is used, so changing either name changes what is passed
        // in.
        return AndroidRefresh(registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,registry.resolveService(ServiceKey("", GetAdDataRefreshRequest::class)) as GetAdDataRefreshRequest,registry.resolveService(ServiceKey("ad_req", GetRequestPolicy::class)) as GetRequestPolicy,registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient)
    }
}

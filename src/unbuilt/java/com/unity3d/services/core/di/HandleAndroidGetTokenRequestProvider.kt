/*
 * Builds HandleAndroidGetTokenRequest from four registry services: the universal payload request
 * builder, the GetHbTokenEventRequest, a GetRequestPolicy and the GatewayClient.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.scar.GetHbTokenEventRequest
import com.unity3d.ads.core.domain.scar.HandleAndroidGetTokenRequest
import com.unity3d.ads.core.domain.scar.HandleGetTokenRequest
import com.unity3d.ads.gatewayclient.GatewayClient

internal class HandleAndroidGetTokenRequestProvider(private val registry: ServicesRegistry) : () -> HandleGetTokenRequest {
    override fun invoke(): HandleGetTokenRequest {
        // The policy is resolved under the "other_req" name, so it is a separate registry entry
        // from any GetRequestPolicy registered under a different name. Named arguments keep each
        // service on its own parameter.
        return HandleAndroidGetTokenRequest(
            getUniversalRequestForPayLoad = registry.resolveService(
                ServiceKey("", GetUniversalRequestForPayLoad::class)
            ),
            getHbTokenEventRequest = registry.resolveService(ServiceKey("", GetHbTokenEventRequest::class)),
            getAdRequestPolicy = registry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)),
            gatewayClient = registry.resolveService(ServiceKey("", GatewayClient::class)),
        )
    }
}

/*
 * Assembles the GatewayClient as a CommonGatewayClient from four registry lookups: an HttpClient,
 * the universal-response handler, the diagnostic event sender and the SessionRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.gatewayclient.CommonGatewayClient
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.network.core.HttpClient
import kotlin.jvm.functions.Function0

class GatewayClientFactory(private val registry: ServicesRegistry) : Function0<GatewayClient> {
    override fun invoke(): GatewayClient {
        // Arguments resolve left to right, so a missing or mistyped HttpClient fails before the
        // other three are looked up; the HttpClient key carries the name gateway_http_client,
        // which must match the name its binding was registered under.
        return CommonGatewayClient(
            registry.resolveService(ServiceKey("gateway_http_client", HttpClient::class)) as HttpClient,
            registry.resolveService(ServiceKey("", HandleGatewayUniversalResponse::class)) as HandleGatewayUniversalResponse,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}

/*
 * Builds a UniversalRequestEventSender from the registry's GatewayClient,
 * HandleGatewayEventResponse and UniversalRequestTtlValidator; the validator type is the one
 * UniversalRequestTtlValidatorFactory builds as a CommonUniversalRequestTtlValidator.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse
import com.unity3d.ads.core.domain.events.UniversalRequestEventSender
import com.unity3d.ads.core.domain.events.UniversalRequestTtlValidator
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlin.jvm.functions.Function0

class UniversalRequestEventSenderFactory(private val registry: ServicesRegistry) : Function0<UniversalRequestEventSender> {
    override fun invoke(): UniversalRequestEventSender {
        // All three are resolved anew on each invoke, so this factory does not itself keep any of
        // them between calls.
        return UniversalRequestEventSender(
            registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
            registry.resolveService(ServiceKey("", HandleGatewayEventResponse::class)) as HandleGatewayEventResponse,
            registry.resolveService(ServiceKey("", UniversalRequestTtlValidator::class)) as UniversalRequestTtlValidator
        )
    }
}

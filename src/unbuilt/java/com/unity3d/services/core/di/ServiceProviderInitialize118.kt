/*
 * Supplies a GetInitializationRequest by wiring AndroidGetInitializationRequest to a payload
 * builder and the universal request wrapper. Both are resolved from the registry each time invoke
 * is called, not when this provider is created.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetInitializationRequest
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize118(
    private val registry: ServicesRegistry,
) : Lambda<GetInitializationRequest>(0), Function0<GetInitializationRequest> {
    /**
     * Dependencies resolve in the order written, so the payload builder is looked up first.
     */
    override fun invoke(): GetInitializationRequest = AndroidGetInitializationRequest(
        getInitializationRequestPayload = registry.resolveService(ServiceKey("", GetInitializationRequestPayload::class)) as GetInitializationRequestPayload,
        getUniversalRequestForPayLoad = registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
    )
}

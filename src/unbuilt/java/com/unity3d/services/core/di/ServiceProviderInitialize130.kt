/*
 * Supplies GetPrivacyUpdateRequest, a concrete class, built around the
 * GetUniversalRequestForPayLoad service from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize130(
    private val registry: ServicesRegistry,
) : Lambda<GetPrivacyUpdateRequest>(0), Function0<GetPrivacyUpdateRequest> {
    /**
     * That service is the type ServiceProviderInitialize122 returns, so the universal request
     * wrapper must be resolvable before this runs.
     */
    override fun invoke(): GetPrivacyUpdateRequest = GetPrivacyUpdateRequest(
        getUniversalRequestForPayLoad = registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
    )
}

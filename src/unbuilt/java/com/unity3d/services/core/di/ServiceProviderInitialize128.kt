/*
 * Provides a GetRequestPolicy implemented by GetOperativeEventRequestPolicy, constructed with the
 * registry's SessionRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetOperativeEventRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize128(
    private val registry: ServicesRegistry,
) : Lambda<GetRequestPolicy>(0), Function0<GetRequestPolicy> {
    /**
     * Same shape as ServiceProviderInitialize126 and 129; only the constructed policy class
     * differs.
     */
    override fun invoke(): GetRequestPolicy = GetOperativeEventRequestPolicy(
        sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
    )
}

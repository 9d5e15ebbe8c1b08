/*
 * Provides a GetRequestPolicy implemented by GetOtherRequestPolicy, given the SessionRepository
 * held in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetOtherRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize129(
    private val registry: ServicesRegistry,
) : Lambda<GetRequestPolicy>(0), Function0<GetRequestPolicy> {
    /**
     * A new policy object is built per call, and a mismatched session registration throws
     * ClassCastException here.
     */
    override fun invoke(): GetRequestPolicy = GetOtherRequestPolicy(
        sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
    )
}

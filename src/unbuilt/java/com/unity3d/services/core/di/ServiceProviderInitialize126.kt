/*
 * Provides the GetRequestPolicy variant built by GetInitRequestPolicy, which is given the
 * SessionRepository resolved at invoke time.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize126(
    private val registry: ServicesRegistry,
) : Lambda<GetRequestPolicy>(0), Function0<GetRequestPolicy> {
    /**
     * ServiceProviderInitialize128 and 129 return the same GetRequestPolicy type and differ from
     * this one only in the class they construct.
     */
    override fun invoke(): GetRequestPolicy = GetInitRequestPolicy(
        sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
    )
}

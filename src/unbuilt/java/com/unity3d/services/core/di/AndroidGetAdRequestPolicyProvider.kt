/*
 * Creates AndroidGetAdRequestPolicy as the GetRequestPolicy, and its only dependency is the
 * SessionRepository resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

internal class AndroidGetAdRequestPolicyProvider(private val registry: ServicesRegistry)
    : () -> GetRequestPolicy {
    /**
     * Each invoke builds a fresh policy object.
     */
    override fun invoke(): GetRequestPolicy {
        return AndroidGetAdRequestPolicy(
            registry.resolveService(ServiceKey("", SessionRepository::class))
        )
    }
}

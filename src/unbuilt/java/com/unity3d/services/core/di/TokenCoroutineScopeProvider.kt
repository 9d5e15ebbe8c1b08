/*
 * Produces the o0_2 by passing three registry services to the module's getTokenCoroutineScope, so
 * the module method decides how they are combined.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import um.l0_2
import um.o0_2
import um.z1_2

internal class TokenCoroutineScopeProvider(private val module: UnityAdsModule,
                                           private val registry: ServicesRegistry) : () -> o0_2 {
    override fun invoke(): o0_2 {
        // Two of the keys are named, "sdk" for l0_2 and "public_job" for z1_2, so those names must
        // match how the services were registered.
        return module.getTokenCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
            registry.resolveService(ServiceKey("sdk", l0_2::class)),
            registry.resolveService(ServiceKey("public_job", z1_2::class))
        )
    }
}

/*
 * Produces the o0_2 through the module's transactionCoroutineScope, using the same three registry
 * keys as the token-scope provider. Only the module method differs.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import um.l0_2
import um.o0_2
import um.z1_2

internal class TransactionCoroutineScopeProvider(private val module: UnityAdsModule,
                                                 private val registry: ServicesRegistry) : () -> o0_2 {
    override fun invoke(): o0_2 {
        // Each invoke calls the module method again with freshly resolved arguments, in the order
        // dispatchers, then l0_2, then z1_2.
        return module.transactionCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
            registry.resolveService(ServiceKey("sdk", l0_2::class)),
            registry.resolveService(ServiceKey("public_job", z1_2::class))
        )
    }
}

/*
 * Creates the SDK coroutine scope by resolving the dispatchers, the sdk exception handler and the
 * public_job Job, then handing them to the module's initCoroutineScope.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ServiceProviderInitialize7(private val module: UnityAdsModule,private val registry: ServicesRegistry) : Function0<CoroutineScope> {
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST"
    )
    /**
     * The three lookups run inside invoke, so their keys must be registered before the scope is
     * first requested.
     */
    override fun invoke(): CoroutineScope =
     this.module.initCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler, registry.resolveService(ServiceKey("public_job", Job::class)) as Job)
}

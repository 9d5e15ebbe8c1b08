/*
 * Produces a CoroutineScope by handing three registry lookups to
 * moduleInstance.scarSignalsCoroutineScope, so how the scope is composed is decided in
 * UnityAdsModule, not here.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import um.CoroutineScope
import um.Job
import um.SdkScope

internal class ServiceProviderInitialize12(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry,
) : Lambda<CoroutineScope>(0), Function0<CoroutineScope> {
    /**
     * The SdkScope and Job keys carry the names sdk and public_job as well as their types.
     */
    override fun invoke(): CoroutineScope = moduleInstance.scarSignalsCoroutineScope(
        dispatcher = registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
        sdkScope = registry.resolveService(ServiceKey("sdk", SdkScope::class)) as SdkScope,
        supervisorJob = registry.resolveService(ServiceKey("public_job", Job::class)) as Job,
    )
}

/*
 * Produces a CoroutineScope through moduleInstance.offerwallSignalsCoroutineScope, passing the
 * same three registry lookups that ServiceProviderInitialize12 passes to
 * scarSignalsCoroutineScope.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import um.CoroutineScope
import um.Job
import um.SdkScope

internal class ServiceProviderInitialize13(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry,
) : Lambda<CoroutineScope>(0), Function0<CoroutineScope> {
    /**
     * Both providers pass the Job keyed public_job and the SdkScope keyed sdk, so if the registry
     * returns one instance per key, the two scopes share those objects.
     */
    override fun invoke(): CoroutineScope = moduleInstance.offerwallSignalsCoroutineScope(
        dispatcher = registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
        sdkScope = registry.resolveService(ServiceKey("sdk", SdkScope::class)) as SdkScope,
        supervisorJob = registry.resolveService(ServiceKey("public_job", Job::class)) as Job,
    )
}

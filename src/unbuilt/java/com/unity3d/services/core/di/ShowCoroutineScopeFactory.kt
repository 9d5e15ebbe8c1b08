/*
 * Creates the show coroutine scope by calling UnityAdsModule.showCoroutineScope rather than a
 * constructor, which is why the factory holds the module as well as the registry. It passes the
 * SDK dispatchers, the SdkCoroutineScope registered under sdk and the Job registered under
 * public_job.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlin.jvm.functions.Function0
import um.CoroutineScope
import um.Job
import um.SdkCoroutineScope

internal class ShowCoroutineScopeFactory (private val module: UnityAdsModule, private val registry: ServicesRegistry) : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        return module.showCoroutineScope(
                registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
                registry.resolveService(ServiceKey("sdk", SdkCoroutineScope::class)) as SdkCoroutineScope,
                registry.resolveService(ServiceKey("public_job", Job::class)) as Job
        )
    }
}

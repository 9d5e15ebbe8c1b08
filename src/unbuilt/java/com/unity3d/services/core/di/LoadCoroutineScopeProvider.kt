/*
 * Obtains a CoroutineScope by calling loadCoroutineScope on the held UnityAdsModule, with its
 * three inputs resolved from the registry at call time.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class LoadCoroutineScopeProvider(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        // The exception handler comes from the sdk key and the Job from public_job, so the scope
        // is built from those named registrations.
        return moduleInstance.loadCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler,registry.resolveService(ServiceKey("public_job", Job::class)) as Job)
    }
}

/*
 * Provides CoroutineTimer as a CommonCoroutineTimer built with the dispatcher registered as
 * default_dispatcher, resolved on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.utils.CommonCoroutineTimer
import com.unity3d.ads.core.utils.CoroutineTimer
import um.CoroutineDispatcher

internal class ServiceProviderInitialize1194(private val registry: ServicesRegistry) :
    Function0<CoroutineTimer> {
    override fun invoke(): CoroutineTimer { return CommonCoroutineTimer(
        registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class))
    ) }
}

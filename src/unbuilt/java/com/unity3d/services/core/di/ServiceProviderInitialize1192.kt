/*
 * Creates CommonSafeCallbackInvoke bound to the dispatcher registered as main_dispatcher, which is
 * the only input it takes from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonSafeCallbackInvoke
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import um.CoroutineDispatcher

internal class ServiceProviderInitialize1192(private val registry: ServicesRegistry) :
    Function0<SafeCallbackInvoke> {
    override fun invoke(): SafeCallbackInvoke { return CommonSafeCallbackInvoke(
        registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class))
    ) }
}

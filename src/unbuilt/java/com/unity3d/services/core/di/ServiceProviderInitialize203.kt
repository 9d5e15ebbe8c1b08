/*
 * Builds FocusRepository from two registry lookups made at invoke time. One is the
 * AndroidGetLifecycleFlow use case, requested by its concrete class; the other is the dispatcher
 * registered as default_dispatcher.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow
import um.CoroutineDispatcher

internal class ServiceProviderInitialize203(private val registry: ServicesRegistry) :
    Function0<FocusRepository> {
    override fun invoke(): FocusRepository { return FocusRepository(
        registry.resolveService(ServiceKey("", AndroidGetLifecycleFlow::class)),
        registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class))
    ) }
}

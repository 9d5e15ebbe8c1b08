/*
 * Builds OrientationRepository from the lifecycle flow that AndroidGetLifecycleFlowProvider
 * constructs and the dispatcher keyed "default_dispatcher".
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OrientationRepository
import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow
import kotlin.jvm.functions.Function0
import coroutines.CoroutineDispatcher

internal class OrientationRepositoryProvider(
    private val registry: ServicesRegistry
) : Function0<OrientationRepository> {
        /**
         * Both lookups run each time invoke runs, in the order the arguments are written, so
         * AndroidGetLifecycleFlow and its Context dependency must be resolvable by then.
         */
        override operator fun invoke(): OrientationRepository =
            OrientationRepository(
                getLifecycleFlow = registry.resolveService(ServiceKey("", AndroidGetLifecycleFlow::class)),
                dispatcher = registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class))
            )
    }

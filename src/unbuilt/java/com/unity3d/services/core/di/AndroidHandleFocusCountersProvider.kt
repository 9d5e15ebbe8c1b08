/*
 * Assembles AndroidHandleFocusCounters from four registry lookups: the session and focus
 * repositories, the ad-activity check, and a dispatcher keyed "default_dispatcher".
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity
import com.unity3d.ads.core.domain.AndroidHandleFocusCounters
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineDispatcher

internal class AndroidHandleFocusCountersProvider(
    private val registry: ServicesRegistry
) : Function0<AndroidHandleFocusCounters> {
        /**
         * The four keys are resolved in the order the arguments are written when invoke runs;
         * AndroidGetIsAdActivity is the type AndroidGetIsAdActivityProvider builds, so it and its
         * SessionRepository must be resolvable by then.
         */
        override operator fun invoke(): AndroidHandleFocusCounters =
            AndroidHandleFocusCounters(
                sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
                focusRepository = registry.resolveService(ServiceKey("", FocusRepository::class)),
                androidGetIsAdActivity = registry.resolveService(ServiceKey("", AndroidGetIsAdActivity::class)),
                defaultDispatcher = registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class))
            )
    }

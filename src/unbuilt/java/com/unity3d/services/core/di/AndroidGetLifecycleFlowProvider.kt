/*
 * Supplies an AndroidGetLifecycleFlow built from the registry's Context;
 * OrientationRepositoryProvider resolves this type as its getLifecycleFlow.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow
import kotlin.jvm.functions.Function0

internal class AndroidGetLifecycleFlowProvider(
    private val registry: ServicesRegistry
) : Function0<AndroidGetLifecycleFlow> {
        /**
         * Each call goes through the AndroidGetLifecycleFlow constructor with the Context resolved
         * at that moment.
         */
        override operator fun invoke(): AndroidGetLifecycleFlow =
            AndroidGetLifecycleFlow(
                context = registry.resolveService(ServiceKey("", Context::class))
            )
    }

/*
 * Supplies an AndroidGetIsAdActivity wired to the SessionRepository found in registry, usable
 * wherever a Function0 is expected.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity
import kotlin.jvm.functions.Function0

internal class AndroidGetIsAdActivityProvider(
    private val registry: ServicesRegistry
) : Function0<AndroidGetIsAdActivity> {
        /**
         * The lookup runs inside invoke, so the repository only has to be resolvable by the time
         * invoke is called.
         */
        override operator fun invoke(): AndroidGetIsAdActivity =
            AndroidGetIsAdActivity(
                sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class))
            )
    }

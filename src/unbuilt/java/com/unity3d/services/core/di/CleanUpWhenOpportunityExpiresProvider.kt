/*
 * Supplies CleanUpWhenOpportunityExpires, whose only input is the dispatcher registered under the
 * name "default_dispatcher".
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires
import kotlin.jvm.functions.Function0
import coroutines.CoroutineDispatcher

internal class CleanUpWhenOpportunityExpiresProvider(
    private val registry: ServicesRegistry
) : Function0<CleanUpWhenOpportunityExpires> {
        /**
         * The name separates this dispatcher from the "io_dispatcher" one that the DataStore
         * providers in this package request with the same class.
         */
        override operator fun invoke(): CleanUpWhenOpportunityExpires =
            CleanUpWhenOpportunityExpires(
                defaultDispatcher = registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class))
            )
    }

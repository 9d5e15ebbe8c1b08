/*
 * Creates the universal request DataStore through UnityAdsModule.universalRequestDataStore,
 * passing the registry's Context and the "io_dispatcher" dispatcher.
 */
package com.unity3d.services.core.di

import android.content.Context
import datastore.DataStore
import kotlin.jvm.functions.Function0
import coroutines.CoroutineDispatcher

internal class UniversalRequestDataStoreProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<DataStore<*>> {
        /**
         * The dispatcher key differs from the "default_dispatcher" key that other providers here
         * use, so this DataStore gets the dispatcher registered as "io_dispatcher".
         */
        override operator fun invoke(): DataStore<*> =
            module.universalRequestDataStore(
                applicationContext = registry.resolveService(ServiceKey("", Context::class)),
                dispatcher = registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class))
            )
    }

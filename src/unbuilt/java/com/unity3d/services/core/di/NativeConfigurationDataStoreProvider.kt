/*
 * Creates the native configuration DataStore through UnityAdsModule, passing the registry's
 * Context and the dispatcher named "io_dispatcher".
 */
package com.unity3d.services.core.di

import android.content.Context
import datastore.DataStore
import kotlin.jvm.functions.Function0
import coroutines.CoroutineDispatcher

internal class NativeConfigurationDataStoreProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<DataStore<*>> {
        /**
         * Unlike GlInfoDataStoreProvider, no GlInfoProvider is passed, and the DataStore<*> star
         * projection hides the stored type.
         */
        override operator fun invoke(): DataStore<*> =
            module.nativeConfigurationDataStore(
                applicationContext = registry.resolveService(ServiceKey("", Context::class)),
                dispatcher = registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)),
            )
    }

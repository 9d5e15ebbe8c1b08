/*
 * Creates the GL info DataStore via UnityAdsModule.glInfoDataStore from three registry lookups:
 * Context, the "io_dispatcher" dispatcher, and a GlInfoProvider keyed "glinfo".
 */
package com.unity3d.services.core.di

import android.content.Context
import datastore.DataStore
import datastore.GlInfoProvider
import kotlin.jvm.functions.Function0
import coroutines.CoroutineDispatcher

internal class GlInfoDataStoreProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<DataStore<*>> {
        /**
         * The DataStore<*> star projection hides the stored type from callers;
         * GlInfoByteStringDataSourceProvider looks a DataStore up by the "glinfo.pb" key.
         */
        override operator fun invoke(): DataStore<*> =
            module.glInfoDataStore(
                applicationContext = registry.resolveService(ServiceKey("", Context::class)),
                dispatcher = registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)),
                provider = registry.resolveService(ServiceKey("glinfo", GlInfoProvider::class))
            )
    }

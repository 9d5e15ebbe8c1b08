/*
 * Wraps the DataStore keyed "glinfo.pb" as a ByteStringDataSource through the dataStore-taking
 * overload of UnityAdsModule.glInfoDataStore.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import datastore.DataStore
import kotlin.jvm.functions.Function0

internal class GlInfoByteStringDataSourceProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<ByteStringDataSource> {
        /**
         * The named argument dataStore picks this overload rather than the one
         * GlInfoDataStoreProvider calls with context, dispatcher and provider.
         */
        override operator fun invoke(): ByteStringDataSource =
            module.glInfoDataStore(
                dataStore = registry.resolveService(ServiceKey("glinfo.pb", DataStore::class))
            )
    }

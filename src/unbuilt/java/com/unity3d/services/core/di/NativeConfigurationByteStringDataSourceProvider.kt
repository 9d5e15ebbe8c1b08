/*
 * Turns the DataStore keyed "native_configuration.pb" into a ByteStringDataSource via the
 * dataStore overload of UnityAdsModule.nativeConfigurationDataStore.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import datastore.DataStore
import kotlin.jvm.functions.Function0

internal class NativeConfigurationByteStringDataSourceProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<ByteStringDataSource> {
        /**
         * The same module method name, called with context and dispatcher instead, builds a
         * DataStore in NativeConfigurationDataStoreProvider; the named arguments choose the
         * overload.
         */
        override operator fun invoke(): ByteStringDataSource =
            module.nativeConfigurationDataStore(
                dataStore = registry.resolveService(ServiceKey("native_configuration.pb", DataStore::class))
            )
    }

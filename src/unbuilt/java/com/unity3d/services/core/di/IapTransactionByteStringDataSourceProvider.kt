/*
 * Adapts the DataStore keyed "iap_transaction.pb" into a ByteStringDataSource by passing it to
 * UnityAdsModule.iapTransactionDataStore.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import datastore.DataStore
import kotlin.jvm.functions.Function0

internal class IapTransactionByteStringDataSourceProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<ByteStringDataSource> {
        /**
         * Only the key name, not the type, separates this store from the glinfo.pb and
         * native_configuration.pb ones, since all are requested as DataStore::class.
         */
        override operator fun invoke(): ByteStringDataSource =
            module.iapTransactionDataStore(
                dataStore = registry.resolveService(ServiceKey("iap_transaction.pb", DataStore::class))
            )
    }

/*
 * Acts as a registry factory for the IAP transaction DataStore: it fetches its two dependencies
 * from the registry and hands them to the module's iapTransactionDataStore builder.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Built from Context and "io_dispatcher". IapTransactionByteStringDataSourceProvider looks it up
 * under "iap_transaction.pb".
 */
internal class IapTransactionDataStoreProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<DataStore<*>> {
        /**
         * Each call asks the registry again for both dependencies before building. The element
         * type is erased to DataStore<*>, so any typed use needs a cast.
         */
        override operator fun invoke(): DataStore<*> =
            module.iapTransactionDataStore(
                applicationContext = registry.resolveService(ServiceKey("", Context::class)),
                dispatcher = registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)),
            )
    }

/*
 * Creates the privacy DataStore<ByteString> by passing the Context and the dispatcher registered
 * as "io_dispatcher" to the module's privacyDataStore.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.google.protobuf.ByteString
import kotlinx.coroutines.CoroutineDispatcher

/**
 * ByteStringDataSourceProvider calls the same method name but passes a DataStore instead of these
 * two arguments.
 */
internal class PrivacyDataStoreProvider(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry): () -> DataStore<ByteString>  {
    override fun invoke(): DataStore<ByteString> = moduleInstance.privacyDataStore(
        registry.resolveService(ServiceKey("", Context::class)) as Context,
        registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
    )
}

/*
 * Passes the DataStore registered as "privacy.pb" to the module's privacyDataStore and returns the
 * ByteStringDataSource it produces.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.google.protobuf.ByteString
import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class ByteStringDataSourceProvider(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry): () -> ByteStringDataSource  {
    /**
     * The cast checks only the DataStore type, because the ByteString type argument is erased at
     * run time.
     */
    override fun invoke(): ByteStringDataSource = moduleInstance.privacyDataStore(
        registry.resolveService(ServiceKey("privacy.pb", DataStore::class)) as DataStore<ByteString>,
    )
}

/*
 * Builds a ByteStringDataSource by resolving the DataStore keyed as privacy_fsm.pb from the
 * registry and passing it to module.privacyFsmDataStore.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import d4.DataStore

internal class PrivacyFsmByteStringDataSourceProvider(private val module: UnityAdsModule, private val registry: ServicesRegistry) :
    Function0<ByteStringDataSource> {
    override fun invoke(): ByteStringDataSource { return module.privacyFsmDataStore(
        registry.resolveService(ServiceKey("privacy_fsm.pb", DataStore::class))
    ) }
}

/*
 * Builds the ByteStringDataSource as an AndroidLegacyConfigStoreDataSource, resolving its
 * StorageManager from the registry each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLegacyConfigStoreDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.manager.StorageManager
import kotlin.jvm.functions.Function0

class ByteStringDataSourceFactory(private val registry: ServicesRegistry) : Function0<ByteStringDataSource> {
    override fun invoke(): ByteStringDataSource {
        // The as cast throws ClassCastException if the key resolves to anything other than a
        // StorageManager.
        return AndroidLegacyConfigStoreDataSource(
            registry.resolveService(ServiceKey("", StorageManager::class)) as StorageManager
        )
    }
}

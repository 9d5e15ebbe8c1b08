/*
 * Builds the remote cache data source from an IO dispatcher, the file-creation and file-extension
 * helpers and an HTTP client, all resolved from the registry when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidRemoteCacheDataSource
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.domain.CreateFile
import com.unity3d.ads.core.domain.GetFileExtensionFromUrl
import com.unity3d.services.core.network.core.HttpClient
import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize60
constructor(private val registry: ServicesRegistry) : Function0<CacheDataSource> {
    // Shares the CreateFile and GetFileExtensionFromUrl keys with the local cache provider, which
    // yields the same CacheDataSource type.
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    override fun invoke() =
        AndroidRemoteCacheDataSource(
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("", CreateFile::class)) as CreateFile,
            registry.resolveService(ServiceKey("", GetFileExtensionFromUrl::class)) as GetFileExtensionFromUrl,
            registry.resolveService(ServiceKey("", HttpClient::class)) as HttpClient
        )
}

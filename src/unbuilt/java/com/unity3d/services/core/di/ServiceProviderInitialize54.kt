/*
 * Builds the local cache data source from the file-creation and URL-extension helpers, resolved
 * from the registry on each call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLocalCacheDataSource
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.domain.CreateFile
import com.unity3d.ads.core.domain.GetFileExtensionFromUrl

internal class ServiceProviderInitialize54
constructor(private val registry: ServicesRegistry) : Function0<CacheDataSource> {
    // Both lookups happen inside invoke, so the helpers must be registered before this provider
    // runs.
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    override fun invoke() =
        AndroidLocalCacheDataSource(
            registry.resolveService(ServiceKey("", CreateFile::class)) as CreateFile,
            registry.resolveService(ServiceKey("", GetFileExtensionFromUrl::class)) as GetFileExtensionFromUrl
        )
}

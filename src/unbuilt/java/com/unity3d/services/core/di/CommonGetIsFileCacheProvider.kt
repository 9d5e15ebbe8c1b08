/*
 * Creates CommonGetIsFileCache, returned as GetIsFileCache, from the registry's CacheRepository
 * and SendDiagnosticEvent services.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CommonGetIsFileCache
import com.unity3d.ads.core.domain.GetIsFileCache
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class CommonGetIsFileCacheProvider(private val registry: ServicesRegistry) :
    () -> GetIsFileCache {
    override fun invoke(): GetIsFileCache {
        // Positional order matters here: the cache repository comes first and the diagnostic event
        // sender second.
        return CommonGetIsFileCache(
            registry.resolveService(ServiceKey("", CacheRepository::class)),
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))
        )
    }
}

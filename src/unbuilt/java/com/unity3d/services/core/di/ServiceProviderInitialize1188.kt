/*
 * Creates AndroidCacheWebViewAssets as the CacheWebViewAssets service from the cache and session
 * repositories resolved on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidCacheWebViewAssets
import com.unity3d.ads.core.domain.CacheWebViewAssets

internal class ServiceProviderInitialize1188(private val registry: ServicesRegistry) :
    Function0<CacheWebViewAssets> {
    /**
     * The argument order follows the constructor: the cache repository first, then the session
     * repository.
     */
    override fun invoke(): CacheWebViewAssets { return AndroidCacheWebViewAssets(
        registry.resolveService(ServiceKey("", CacheRepository::class)),
        registry.resolveService(ServiceKey("", SessionRepository::class))
    ) }
}

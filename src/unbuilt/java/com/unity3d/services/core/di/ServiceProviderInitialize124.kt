/*
 * Builds the concrete GetCachedAsset class directly from the cache repository, the Android Context
 * and CacheWebViewAssets, all taken from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CacheWebViewAssets
import com.unity3d.ads.core.domain.GetCachedAsset
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize124(
    private val registry: ServicesRegistry,
) : Lambda<GetCachedAsset>(0), Function0<GetCachedAsset> {
    /**
     * The Context is looked up by its type like any other service, so the registry must hold a
     * Context before this runs.
     */
    override fun invoke(): GetCachedAsset = GetCachedAsset(
        cacheRepository = registry.resolveService(ServiceKey("", CacheRepository::class)) as CacheRepository,
        context = registry.resolveService(ServiceKey("", Context::class)) as Context,
        cacheWebViewAssets = registry.resolveService(ServiceKey("", CacheWebViewAssets::class)) as CacheWebViewAssets,
    )
}

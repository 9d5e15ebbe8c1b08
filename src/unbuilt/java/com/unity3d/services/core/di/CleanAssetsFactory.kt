/*
 * Creates CommonCleanAssets from CacheRepository and SendDiagnosticEvent, the same two registry
 * types CacheFileFactory uses. The unchecked as casts throw ClassCastException if either lookup
 * returns another type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CleanAssets
import com.unity3d.ads.core.domain.CommonCleanAssets
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlin.jvm.functions.Function0

internal class CleanAssetsFactory (private val registry: ServicesRegistry) : Function0<CleanAssets> {
    override fun invoke(): CleanAssets {
        return CommonCleanAssets(
                registry.resolveService(ServiceKey("", CacheRepository::class)) as CacheRepository,
                registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}

/*
 * Builds a CommonCacheFile from the registry's CacheRepository and SendDiagnosticEvent, wrapped as
 * a zero-argument function so the object is only made when invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CacheFile
import com.unity3d.ads.core.domain.CommonCacheFile
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlin.jvm.functions.Function0

internal class CacheFileFactory (private val registry: ServicesRegistry) : Function0<CacheFile> {
    override fun invoke(): CacheFile {
        return CommonCacheFile(
                registry.resolveService(ServiceKey("", CacheRepository::class)) as CacheRepository,
                registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}

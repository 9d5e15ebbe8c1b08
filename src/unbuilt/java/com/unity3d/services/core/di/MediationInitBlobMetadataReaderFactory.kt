/*
 * Builds MediationInitBlobMetadataReader over a JsonStorage looked up under the name MEMORY. The
 * reader therefore receives that specific named JsonStorage registration, not any other
 * JsonStorage the registry may hold.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.MediationInitBlobMetadataReader
import com.unity3d.services.core.misc.JsonStorage
import kotlin.jvm.functions.Function0

internal class MediationInitBlobMetadataReaderFactory (private val registry: ServicesRegistry) : Function0<MediationInitBlobMetadataReader> {
    override fun invoke(): MediationInitBlobMetadataReader {
        return MediationInitBlobMetadataReader(
                registry.resolveService(ServiceKey("MEMORY", JsonStorage::class)) as JsonStorage
        )
    }
}

/*
 * Builds an AndroidMediationRepository on each invoke from the MediationDataSource looked up in
 * the registry. The cast throws ClassCastException if a different type is stored under that key.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import com.unity3d.ads.core.data.repository.MediationRepository

internal class AndroidMediationRepositoryProvider(private val registry: ServicesRegistry) : () -> MediationRepository {
    override fun invoke(): MediationRepository {
        return AndroidMediationRepository(registry.resolveService(ServiceKey("", MediationDataSource::class)) as MediationDataSource)
    }
}

/*
 * Builds an AndroidDeveloperConsentRepository on each invoke and takes its one
 * DeveloperConsentDataSource from the registry at call time. A value of another type under that
 * key makes the cast throw ClassCastException.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidDeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeveloperConsentRepository

internal class AndroidDeveloperConsentRepositoryProvider(private val registry: ServicesRegistry) : () -> DeveloperConsentRepository {
    override fun invoke(): DeveloperConsentRepository {
        return AndroidDeveloperConsentRepository(registry.resolveService(ServiceKey("", DeveloperConsentDataSource::class)) as DeveloperConsentDataSource)
    }
}

/*
 * Builds an AndroidLegacyUserConsentRepository on each invoke and resolves its
 * LegacyUserConsentDataSource from the registry at that moment, not at provider construction. The
 * data source must therefore be registered before the first invoke, not before this provider is
 * created.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidLegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository

internal class AndroidLegacyUserConsentRepositoryProvider(private val registry: ServicesRegistry) : () -> LegacyUserConsentRepository {
    override fun invoke(): LegacyUserConsentRepository {
        return AndroidLegacyUserConsentRepository(registry.resolveService(ServiceKey("", LegacyUserConsentDataSource::class)) as LegacyUserConsentDataSource)
    }
}

/*
 * Builds the legacy user-consent data source from the legacy_privacy_rules use case and the
 * PRIVATE JSON storage, resolving both from the registry at each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLegacyUserConsentDataSource
import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.misc.JsonStorage

internal class ServiceProviderInitialize52
constructor(private val registry: ServicesRegistry) : Function0<LegacyUserConsentDataSource> {
    // Uses the PRIVATE storage where the developer-consent source uses PUBLIC, so the two keep
    // separate stores.
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    override fun invoke() =
        AndroidLegacyUserConsentDataSource(
            registry.resolveService(ServiceKey("legacy_privacy_rules", FlattenerRulesUseCase::class)) as FlattenerRulesUseCase,
            registry.resolveService(ServiceKey("PRIVATE", JsonStorage::class)) as JsonStorage
        )
}

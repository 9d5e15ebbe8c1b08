/*
 * Builds the developer-consent data source from a privacy-rules use case and a JSON storage. Both
 * are resolved from the registry on every invoke, so their keys must be registered first.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidDeveloperConsentDataSource
import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.misc.JsonStorage

internal class ServiceProviderInitialize50
constructor(private val registry: ServicesRegistry) : Function0<DeveloperConsentDataSource> {
    // Uses the PUBLIC storage, unlike the legacy consent source. A cast fails at runtime if either
    // key holds another type.
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    override fun invoke() =
        AndroidDeveloperConsentDataSource(
            registry.resolveService(ServiceKey("dev_consent_privacy_rules", FlattenerRulesUseCase::class)) as FlattenerRulesUseCase,
            registry.resolveService(ServiceKey("PUBLIC", JsonStorage::class)) as JsonStorage
        )
}

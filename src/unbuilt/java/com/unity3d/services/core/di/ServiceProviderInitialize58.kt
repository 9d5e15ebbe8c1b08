/*
 * Builds the mediation data source over the in-memory JSON storage, resolved from the registry
 * each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidMediationDataSource
import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.services.core.misc.JsonStorage

internal class ServiceProviderInitialize58
constructor(private val registry: ServicesRegistry) : Function0<MediationDataSource> {
    // Takes the MEMORY storage, not the PUBLIC or PRIVATE ones the consent sources use.
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    override fun invoke() =
        AndroidMediationDataSource(
            registry.resolveService(ServiceKey("MEMORY", JsonStorage::class)) as JsonStorage
        )
}

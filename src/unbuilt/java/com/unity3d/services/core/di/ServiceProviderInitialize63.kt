/*
 * Builds the universal request data source around the DataStore registered under
 * universal_request.pb, resolved when invoke runs.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource

internal class ServiceProviderInitialize63
constructor(private val registry: ServicesRegistry) : Function0<UniversalRequestDataSource> {
    // The DataStore is passed on without a cast, unlike the other lookups.
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    override fun invoke() =
        UniversalRequestDataSource(registry.resolveService(ServiceKey("universal_request.pb", DataStore::class)))
}

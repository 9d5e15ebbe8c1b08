/*
 * Builds the webview configuration data source around the DataStore registered under
 * webview_config.pb, resolved each time invoke runs.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource

internal class ServiceProviderInitialize64
constructor(private val registry: ServicesRegistry) : Function0<WebviewConfigurationDataSource> {
    // The key name must match the one the DataStore was registered with.
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    override fun invoke() =
        WebviewConfigurationDataSource(registry.resolveService(ServiceKey("webview_config.pb", DataStore::class)))
}

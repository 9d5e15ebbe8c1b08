/*
 * Supplies GetLatestWebViewConfiguration, a concrete class, built around the
 * WebviewConfigurationDataSource found in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize127(
    private val registry: ServicesRegistry,
) : Lambda<GetLatestWebViewConfiguration>(0), Function0<GetLatestWebViewConfiguration> {
    /**
     * Resolution waits for each invoke, so the data source need only be registered before the
     * first call.
     */
    override fun invoke(): GetLatestWebViewConfiguration = GetLatestWebViewConfiguration(
        dataSource = registry.resolveService(ServiceKey("", WebviewConfigurationDataSource::class)) as WebviewConfigurationDataSource,
    )
}

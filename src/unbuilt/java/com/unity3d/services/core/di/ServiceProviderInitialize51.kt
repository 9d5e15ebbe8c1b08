/*
 * Builds the dynamic device-info data source from a Context and a lifecycle data source, both
 * resolved from the registry each time invoke runs.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidDynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.LifecycleDataSource

internal class ServiceProviderInitialize51
constructor(private val registry: ServicesRegistry) : Function0<DynamicDeviceInfoDataSource> {
    // Fails with a cast error if the registry returns something other than the expected type for
    // either key.
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    override fun invoke() =
        AndroidDynamicDeviceInfoDataSource(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
            registry.resolveService(ServiceKey("", LifecycleDataSource::class)) as LifecycleDataSource
        )
}

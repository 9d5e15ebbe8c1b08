/*
 * Builds the privacy device-info data source from a Context, the FId source and the app-set-ID
 * source, all resolved from the registry on each invoke.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.ads.core.data.datasource.AndroidPrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.FIdDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource

internal class ServiceProviderInitialize59
constructor(private val registry: ServicesRegistry) : Function0<PrivacyDeviceInfoDataSource> {
    // The app-set-ID source is looked up by the concrete AndroidAppSetIdDataSource class rather
    // than an interface, so it must be registered under that exact class.
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    override fun invoke() =
        AndroidPrivacyDeviceInfoDataSource(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
            registry.resolveService(ServiceKey("", FIdDataSource::class)) as FIdDataSource,
            registry.resolveService(ServiceKey("", AndroidAppSetIdDataSource::class)) as AndroidAppSetIdDataSource
        )
}

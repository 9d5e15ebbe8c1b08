/*
 * Builds the static device-info data source from a Context, the glinfo.pb byte-string source, and
 * the analytics, store and boot-config sources. All five are resolved from the registry at each
 * invoke.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.AndroidStaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StoreDataSource
import com.unity3d.ads.core.data.datasource.UnityBootConfigDataSource

internal class ServiceProviderInitialize61
constructor(private val registry: ServicesRegistry) : Function0<StaticDeviceInfoDataSource> {
    // The byte-string source is picked by its glinfo.pb name, so renaming that key means changing
    // the provider that registers it as well.
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    override fun invoke() =
        AndroidStaticDeviceInfoDataSource(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
            registry.resolveService(ServiceKey("glinfo.pb", ByteStringDataSource::class)) as ByteStringDataSource,
            registry.resolveService(ServiceKey("", AnalyticsDataSource::class)) as AnalyticsDataSource,
            registry.resolveService(ServiceKey("", StoreDataSource::class)) as StoreDataSource,
            registry.resolveService(ServiceKey("", UnityBootConfigDataSource::class)) as UnityBootConfigDataSource
        )
}

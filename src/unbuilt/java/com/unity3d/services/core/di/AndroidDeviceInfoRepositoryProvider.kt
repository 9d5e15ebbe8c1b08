/*
 * Builds an AndroidDeviceInfoRepository from three device-info data sources and the
 * SessionRepository. All four are fetched from the registry when invoke runs rather than when the
 * provider is constructed.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.repository.AndroidDeviceInfoRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository

internal class AndroidDeviceInfoRepositoryProvider(private val registry: ServicesRegistry) : () -> DeviceInfoRepository {
    override fun invoke(): DeviceInfoRepository {
        // Arguments bind by position in the order static, dynamic, privacy, session and are
        // evaluated left to right, so the SessionRepository is resolved last.
        return AndroidDeviceInfoRepository(registry.resolveService(ServiceKey("", StaticDeviceInfoDataSource::class)) as StaticDeviceInfoDataSource,registry.resolveService(ServiceKey("", DynamicDeviceInfoDataSource::class)) as DynamicDeviceInfoDataSource,registry.resolveService(ServiceKey("", PrivacyDeviceInfoDataSource::class)) as PrivacyDeviceInfoDataSource,registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository)
    }
}

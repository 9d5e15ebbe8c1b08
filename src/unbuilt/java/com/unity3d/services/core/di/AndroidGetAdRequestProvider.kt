/*
 * Assembles AndroidGetAdRequest, the GetAdRequest implementation, from six registry services.
 * These are the universal payload request builder, the session, device-info and campaign
 * repositories, the webview configuration data source and the TCF repository. Services are
 * resolved only when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.AndroidGetAdRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class AndroidGetAdRequestProvider(private val registry: ServicesRegistry) : () -> GetAdRequest {
    override fun invoke(): GetAdRequest {
        // Arguments are passed by name, so reordering constructor parameters needs no change here.
        // However, a new constructor parameter without a default needs its own named line, or this
        // call will not compile.
        return AndroidGetAdRequest(
            getUniversalRequestForPayLoad = registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)),
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
            campaignRepository = registry.resolveService(ServiceKey("", CampaignRepository::class)),
            webviewConfigurationDataSource = registry.resolveService(ServiceKey("", WebviewConfigurationDataSource::class)),
            tcfRepository = registry.resolveService(ServiceKey("", TcfRepository::class)),
        )
    }
}

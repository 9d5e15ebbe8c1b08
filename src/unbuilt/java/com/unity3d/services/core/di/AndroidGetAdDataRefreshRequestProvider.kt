/*
 * Supplies a GetAdDataRefreshRequest by constructing AndroidGetAdDataRefreshRequest from four
 * services. They are resolved through the registry only when invoke runs, not when the provider is
 * created.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class AndroidGetAdDataRefreshRequestProvider(private val registry: ServicesRegistry) :
    () -> GetAdDataRefreshRequest {
    override fun invoke(): GetAdDataRefreshRequest {
        // These arguments are positional, so their order (payload request builder, session, device
        // info, campaign) has to follow the constructor's parameter order.
        return AndroidGetAdDataRefreshRequest(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)),
            registry.resolveService(ServiceKey("", SessionRepository::class)),
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
            registry.resolveService(ServiceKey("", CampaignRepository::class))
        )
    }
}

/*
 * Assembles AndroidHandleGatewayAdResponse as the HandleGatewayAdResponse service from twelve
 * registry lookups made when invoke runs. Three of its inputs, GetAdPlayer, CacheWebViewAssets and
 * HandleInvocationsFromAdViewer, have their own providers in this package. Resolving this service
 * therefore depends on those services, and on everything they resolve in turn, being available as
 * well.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.AndroidHandleGatewayAdResponse
import com.unity3d.ads.core.domain.CacheWebViewAssets
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetOperativeEventApi

internal class ServiceProviderInitialize1189(private val registry: ServicesRegistry) :
    Function0<HandleGatewayAdResponse> {
    override fun invoke(): HandleGatewayAdResponse { return AndroidHandleGatewayAdResponse(
        registry.resolveService(ServiceKey("", AdRepository::class)),
        registry.resolveService(ServiceKey("", AndroidGetWebViewContainerUseCase::class)),
        registry.resolveService(ServiceKey("", GetWebViewBridgeUseCase::class)),
        registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
        registry.resolveService(ServiceKey("", HandleInvocationsFromAdViewer::class)),
        registry.resolveService(ServiceKey("", CampaignRepository::class)),
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
        registry.resolveService(ServiceKey("", GetOperativeEventApi::class)),
        registry.resolveService(ServiceKey("", GetLatestWebViewConfiguration::class)),
        registry.resolveService(ServiceKey("", AdPlayerScope::class)),
        registry.resolveService(ServiceKey("", GetAdPlayer::class)),
        registry.resolveService(ServiceKey("", CacheWebViewAssets::class))
    ) }
}

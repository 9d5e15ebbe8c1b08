/*
 * Builds the header bidding token builder by pulling eleven services out of the registry and
 * passing them to AndroidBuildHeaderBiddingToken. The class implements Function0, so it can be
 * passed wherever a zero-argument function returning BuildHeaderBiddingToken is expected. The only
 * state it holds is the registry reference, so every call repeats all eleven lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.AndroidBuildHeaderBiddingToken
import com.unity3d.ads.core.domain.AndroidTestDataInfo
import com.unity3d.ads.core.domain.BuildHeaderBiddingToken
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetInitializationData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import kotlin.jvm.functions.Function0

internal class BuildHeaderBiddingTokenFactory (private val registry: ServicesRegistry) : Function0<BuildHeaderBiddingToken> {
    override fun invoke(): BuildHeaderBiddingToken {
        // The arguments are positional, so their order must match the
        // AndroidBuildHeaderBiddingToken constructor. Each lookup is cast with as, which throws
        // ClassCastException if the registry hands back an object of another type. A new token
        // builder object is constructed on every invoke.
        return AndroidBuildHeaderBiddingToken(
                registry.resolveService(ServiceKey("", GetByteStringId::class)) as GetByteStringId,
                registry.resolveService(ServiceKey("", GetClientInfo::class)) as GetClientInfo,
                registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps,
                registry.resolveService(ServiceKey("", GetLimitedSessionToken::class)) as GetLimitedSessionToken,
                registry.resolveService(ServiceKey("", GetInitializationData::class)) as GetInitializationData,
                registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
                registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
                registry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository,
                registry.resolveService(ServiceKey("", TcfRepository::class)) as TcfRepository,
                registry.resolveService(ServiceKey("", AndroidTestDataInfo::class)) as AndroidTestDataInfo,
                registry.resolveService(ServiceKey("", OfferwallManager::class)) as OfferwallManager
        )
    }
}

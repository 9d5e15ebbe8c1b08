/*
 * Assembles GetUniversalRequestSharedData from five registry services: timestamps, the session and
 * device repositories, the limited session token builder and developer consent.
 * GetSharedDataTimestamps and GetLimitedSessionToken are the same types that
 * ServiceProviderInitialize121 and ServiceProviderInitialize119 return.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetUniversalRequestSharedData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize123(
    private val registry: ServicesRegistry,
) : Lambda<GetUniversalRequestSharedData>(0), Function0<GetUniversalRequestSharedData> {
    /**
     * Arguments are evaluated top to bottom, so the first lookup that fails or casts wrongly stops
     * construction before the later services are resolved.
     */
    override fun invoke(): GetUniversalRequestSharedData = AndroidGetUniversalRequestSharedData(
        getSharedDataTimestamps = registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps,
        sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
        getLimitedSessionToken = registry.resolveService(ServiceKey("", GetLimitedSessionToken::class)) as GetLimitedSessionToken,
        developerConsentRepository = registry.resolveService(ServiceKey("", DeveloperConsentRepository::class)) as DeveloperConsentRepository,
    )
}

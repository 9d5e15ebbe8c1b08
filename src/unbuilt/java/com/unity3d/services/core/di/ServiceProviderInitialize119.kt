/*
 * Provides GetLimitedSessionToken backed by AndroidGetLimitedSessionToken, which receives the
 * device, session and mediation repositories looked up in the registry. Nothing is resolved until
 * invoke runs, so the registry must hold all three by then.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetLimitedSessionToken
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize119(
    private val registry: ServicesRegistry,
) : Lambda<GetLimitedSessionToken>(0), Function0<GetLimitedSessionToken> {
    /**
     * A wrongly typed registration shows up here as a ClassCastException from the casts, not when
     * the provider is built.
     */
    override fun invoke(): GetLimitedSessionToken = AndroidGetLimitedSessionToken(
        deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
        sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        mediationRepository = registry.resolveService(ServiceKey("", MediationRepository::class)) as MediationRepository,
    )
}

/*
 * Constructs AndroidGetInitializationRequestPayload from five services fetched from the registry
 * when invoke runs: client info, session, device info, legacy user consent and the mediation init
 * blob metadata reader. GetInitializationDataFactory resolves GetInitializationRequestPayload as
 * its first argument. The last type here is the one MediationInitBlobMetadataReaderFactory
 * constructs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.MediationInitBlobMetadataReader
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetInitializationRequestPayload
import kotlin.jvm.functions.Function0

internal class GetInitializationRequestPayloadFactory (private val registry: ServicesRegistry) : Function0<GetInitializationRequestPayload> {
    override fun invoke(): GetInitializationRequestPayload {
        // Each resolved object is cast with as, so a registry entry of the wrong type throws
        // ClassCastException here, before the payload builder is created.
        return AndroidGetInitializationRequestPayload(
                registry.resolveService(ServiceKey("", GetClientInfo::class)) as GetClientInfo,
                registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
                registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
                registry.resolveService(ServiceKey("", LegacyUserConsentRepository::class)) as LegacyUserConsentRepository,
                registry.resolveService(ServiceKey("", MediationInitBlobMetadataReader::class)) as MediationInitBlobMetadataReader
        )
    }
}

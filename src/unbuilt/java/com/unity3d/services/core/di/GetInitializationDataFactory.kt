/*
 * Produces AndroidGetInitializationData from two registry services: the initialization request
 * payload builder and the universal request shared data provider. GetInitializationData is also
 * one of the eleven inputs that BuildHeaderBiddingTokenFactory resolves from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetInitializationData
import com.unity3d.ads.core.domain.GetInitializationData
import com.unity3d.ads.core.domain.GetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData
import kotlin.jvm.functions.Function0

internal class GetInitializationDataFactory (private val registry: ServicesRegistry) : Function0<GetInitializationData> {
    override fun invoke(): GetInitializationData {
        return AndroidGetInitializationData(
                registry.resolveService(ServiceKey("", GetInitializationRequestPayload::class)) as GetInitializationRequestPayload,
                registry.resolveService(ServiceKey("", GetUniversalRequestSharedData::class)) as GetUniversalRequestSharedData
        )
    }
}

/*
 * Builds a GetInitializationCompletedRequest on demand as a zero-argument function, implemented by
 * AndroidGetInitializationCompletedRequest with two collaborators pulled from the shared
 * ServicesRegistry only when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.AndroidGetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize117(
    private val registry: ServicesRegistry,
) : Lambda<GetInitializationCompletedRequest>(0), Function0<GetInitializationCompletedRequest> {
    /**
     * Each call constructs a new instance, and a cast throws ClassCastException if the registry
     * returns an object of another type.
     */
    override fun invoke(): GetInitializationCompletedRequest = AndroidGetInitializationCompletedRequest(
        getUniversalRequestForPayLoad = registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
        deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
    )
}

/*
 * Supplies GetUniversalRequestForPayLoad as AndroidGetUniversalRequestForPayLoad, fed with the
 * GetUniversalRequestSharedData from the registry. ServiceProviderInitialize117, 118 and 130 in
 * turn resolve this type from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize122(
    private val registry: ServicesRegistry,
) : Lambda<GetUniversalRequestForPayLoad>(0), Function0<GetUniversalRequestForPayLoad> {
    /**
     * The lookup happens per invoke, so the shared-data service must be registered before this
     * provider is first called.
     */
    override fun invoke(): GetUniversalRequestForPayLoad = AndroidGetUniversalRequestForPayLoad(
        getUniversalRequestSharedData = registry.resolveService(ServiceKey("", GetUniversalRequestSharedData::class)) as GetUniversalRequestSharedData,
    )
}

/*
 * Builds a CommonIsOMActivated on the registry's OpenMeasurementRepository, the same repository
 * GetOmDataFactory resolves, and returns it as the IsOMActivated interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonIsOMActivated
import com.unity3d.ads.core.domain.om.IsOMActivated
import kotlin.jvm.functions.Function0

class IsOmActivatedFactory(private val registry: ServicesRegistry) : Function0<IsOMActivated> {
    override fun invoke(): IsOMActivated {
        return CommonIsOMActivated(
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository
        )
    }
}

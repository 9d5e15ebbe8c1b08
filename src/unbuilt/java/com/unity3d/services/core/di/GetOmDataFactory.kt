/*
 * Wraps the OpenMeasurementRepository from the registry in a CommonGetOmData, exposed only through
 * the GetOmData interface; a new wrapper is built on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonGetOmData
import com.unity3d.ads.core.domain.om.GetOmData
import kotlin.jvm.functions.Function0

class GetOmDataFactory(private val registry: ServicesRegistry) : Function0<GetOmData> {
    override fun invoke(): GetOmData {
        return CommonGetOmData(
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository
        )
    }
}

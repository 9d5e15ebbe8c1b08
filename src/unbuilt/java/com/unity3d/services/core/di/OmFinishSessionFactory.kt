/*
 * Builds the OM finish-session step as an AndroidOmFinishSession from the
 * OpenMeasurementRepository and SendDiagnosticEvent in the registry; OmImpressionOccurredFactory
 * takes the same two inputs in the same order.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmFinishSession
import com.unity3d.ads.core.domain.om.OmFinishSession
import kotlin.jvm.functions.Function0

class OmFinishSessionFactory(private val registry: ServicesRegistry) : Function0<OmFinishSession> {
    override fun invoke(): OmFinishSession {
        return AndroidOmFinishSession(
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}

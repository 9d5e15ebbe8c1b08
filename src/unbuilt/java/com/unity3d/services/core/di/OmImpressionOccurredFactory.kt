/*
 * Builds an AndroidOmImpressionOccurred from the registry's OpenMeasurementRepository and
 * SendDiagnosticEvent, returned as OmImpressionOccurred.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmImpressionOccurred
import com.unity3d.ads.core.domain.om.OmImpressionOccurred
import kotlin.jvm.functions.Function0

class OmImpressionOccurredFactory(private val registry: ServicesRegistry) : Function0<OmImpressionOccurred> {
    override fun invoke(): OmImpressionOccurred {
        // Both lookups happen on every invoke and a new instance is returned each time; a failed
        // cast on either lookup throws ClassCastException out of invoke.
        return AndroidOmImpressionOccurred(
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}

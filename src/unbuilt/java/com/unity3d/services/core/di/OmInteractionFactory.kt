/*
 * Supplies AndroidOmInteraction instances on demand as a no-argument function, so a caller holding
 * only the factory gets an interaction wired with dependencies looked up in the shared
 * ServicesRegistry at call time.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmInteraction
import com.unity3d.ads.core.domain.om.AndroidOmStartSession
import kotlin.jvm.functions.Function0

/**
 * Resolves the OpenMeasurementRepository and SendDiagnosticEvent registrations and passes them
 * positionally to the constructor called below.
 */
class OmInteractionFactory(private val registry: ServicesRegistry) : Function0<AndroidOmInteraction> {
    /**
     * Each call builds a new interaction. Both lookups use the empty-string name, and each `as`
     * cast throws ClassCastException if its registration resolves to another type.
     */
    override fun invoke(): AndroidOmInteraction {
        return AndroidOmInteraction(
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}

/*
 * Builds a DiagnosticEventRequestWorkModifier around the SessionRepository resolved from the
 * registry, creating a fresh modifier on every invoke call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.work.DiagnosticEventRequestWorkModifier
import kotlin.jvm.functions.Function0

class DiagnosticEventRequestWorkModifierFactory(private val registry: ServicesRegistry) : Function0<DiagnosticEventRequestWorkModifier> {
    override fun invoke(): DiagnosticEventRequestWorkModifier {
        // Resolution happens at call time, so the SessionRepository must already be registered
        // when invoke runs.
        return DiagnosticEventRequestWorkModifier(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}

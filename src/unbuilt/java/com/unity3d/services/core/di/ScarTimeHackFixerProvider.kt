/*
 * Builds a ScarTimeHackFixer whose only dependency is SendDiagnosticEvent.
 * AndroidScarManagerProvider resolves this type as its third constructor argument.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.scar.ScarTimeHackFixer

internal class ScarTimeHackFixerProvider(private val registry: ServicesRegistry) : () -> ScarTimeHackFixer {
    override fun invoke(): ScarTimeHackFixer {
        return ScarTimeHackFixer(
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))
        )
    }
}

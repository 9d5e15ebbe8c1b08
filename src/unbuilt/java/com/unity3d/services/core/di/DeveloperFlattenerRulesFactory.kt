/*
 * Takes no registry and resolves nothing: each invoke returns a new
 * DeveloperConsentFlattenerRulesUseCase typed as FlattenerRulesUseCase, the same interface
 * LegacyFlattenerRulesFactory produces.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.privacy.DeveloperConsentFlattenerRulesUseCase
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import kotlin.jvm.functions.Function0

class DeveloperFlattenerRulesFactory : Function0<FlattenerRulesUseCase> {
    override fun invoke(): FlattenerRulesUseCase {
        return DeveloperConsentFlattenerRulesUseCase()
    }
}

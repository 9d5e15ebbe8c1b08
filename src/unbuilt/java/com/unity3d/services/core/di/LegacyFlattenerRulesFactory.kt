/*
 * Needs no registry: each invoke returns a new LegacyUserConsentFlattenerRulesUseCase as a
 * FlattenerRulesUseCase, alongside the developer-consent variant from
 * DeveloperFlattenerRulesFactory.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.ads.core.domain.privacy.LegacyUserConsentFlattenerRulesUseCase
import kotlin.jvm.functions.Function0

class LegacyFlattenerRulesFactory : Function0<FlattenerRulesUseCase> {
    override fun invoke(): FlattenerRulesUseCase {
        return LegacyUserConsentFlattenerRulesUseCase()
    }
}

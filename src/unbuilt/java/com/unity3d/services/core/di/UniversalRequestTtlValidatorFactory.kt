/*
 * Needs no registry and resolves nothing: each invoke returns a new
 * CommonUniversalRequestTtlValidator typed as UniversalRequestTtlValidator, the input
 * UniversalRequestEventSenderFactory resolves.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.CommonUniversalRequestTtlValidator
import com.unity3d.ads.core.domain.events.UniversalRequestTtlValidator
import kotlin.jvm.functions.Function0

class UniversalRequestTtlValidatorFactory : Function0<UniversalRequestTtlValidator> {
    override fun invoke(): UniversalRequestTtlValidator {
        return CommonUniversalRequestTtlValidator()
    }
}

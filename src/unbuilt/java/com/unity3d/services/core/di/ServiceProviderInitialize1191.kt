/*
 * Builds LegacyLoadUseCase from eight collaborators resolved from the registry. These are the Load
 * use case, diagnostics, the initialization state getter and awaiter, the session and ad
 * repositories, the callback invoker and the expiry cleanup.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class ServiceProviderInitialize1191(private val registry: ServicesRegistry) :
    Function0<LegacyLoadUseCase> {
    /**
     * LegacyLoadUseCase is returned as its own concrete class, not behind an interface, so callers
     * must resolve it under that class. Its SafeCallbackInvoke input has a provider in this
     * package that builds CommonSafeCallbackInvoke on main_dispatcher.
     */
    override fun invoke(): LegacyLoadUseCase { return LegacyLoadUseCase(
        registry.resolveService(ServiceKey("", Load::class)),
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
        registry.resolveService(ServiceKey("", GetInitializationState::class)),
        registry.resolveService(ServiceKey("", AwaitInitialization::class)),
        registry.resolveService(ServiceKey("", SessionRepository::class)),
        registry.resolveService(ServiceKey("", AdRepository::class)),
        registry.resolveService(ServiceKey("", SafeCallbackInvoke::class)),
        registry.resolveService(ServiceKey("", CleanUpWhenOpportunityExpires::class))
    ) }
}

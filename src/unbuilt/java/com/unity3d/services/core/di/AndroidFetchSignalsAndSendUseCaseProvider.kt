/*
 * Builds a FetchSignalsAndSendUseCase by resolving five collaborators from the ServicesRegistry
 * when invoke runs, and each call constructs a new AndroidFetchSignalsAndSendUseCase.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.scar.AndroidFetchSignalsAndSendUseCase
import com.unity3d.ads.core.domain.scar.FetchSignalsAndSendUseCase
import com.unity3d.ads.core.domain.scar.HandleGetTokenRequest
import um.o0_2

internal class AndroidFetchSignalsAndSendUseCaseProvider(private val registry: ServicesRegistry) : () -> FetchSignalsAndSendUseCase {
    override fun invoke(): FetchSignalsAndSendUseCase {
        // These arguments are positional, so their order must match the constructor. The first is
        // looked up under the "scar_scope" name, which makes it a distinct registry entry from any
        // o0_2 registered under another name.
        return AndroidFetchSignalsAndSendUseCase(
            registry.resolveService(ServiceKey("scar_scope", o0_2::class)),
            registry.resolveService(ServiceKey("", SessionRepository::class)),
            registry.resolveService(ServiceKey("", ScarManager::class)),
            registry.resolveService(ServiceKey("", HandleGetTokenRequest::class)),
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))
        )
    }
}

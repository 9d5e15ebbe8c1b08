/*
 * Builds CommonGetInitializationState, the GetInitializationState implementation, from the
 * registry's SessionRepository and SDKPropertiesManager.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetInitializationState
import com.unity3d.ads.core.domain.GetInitializationState

internal class CommonGetInitializationStateProvider(private val registry: ServicesRegistry) :
    () -> GetInitializationState {
    override fun invoke(): GetInitializationState {
        // CommonSetInitializationStateProvider resolves these same two keys, so the getter and
        // setter of initialization state are wired to the same registry entries.
        return CommonGetInitializationState(
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            sdkPropertiesManager = registry.resolveService(ServiceKey("", SDKPropertiesManager::class))
        )
    }
}

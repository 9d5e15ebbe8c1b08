/*
 * Builds CommonSetInitializationState, the SetInitializationState implementation, from the
 * registry's SessionRepository and SDKPropertiesManager.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonSetInitializationState
import com.unity3d.ads.core.domain.SetInitializationState

internal class CommonSetInitializationStateProvider(private val registry: ServicesRegistry) :
    () -> SetInitializationState {
    override fun invoke(): SetInitializationState {
        // Unlike in the getter's provider, these arguments are positional, so the session
        // repository must stay first and the properties manager second.
        return CommonSetInitializationState(
            registry.resolveService(ServiceKey("", SessionRepository::class)),
            registry.resolveService(ServiceKey("", SDKPropertiesManager::class))
        )
    }
}

package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateReset

internal class InitializeStateResetProvider(private val registry: ServicesRegistry): () -> InitializeStateReset  {
    /**
     * Each invoke constructs a fresh InitializeStateReset; only the dispatchers are injected.
     */
    override fun invoke(): InitializeStateReset = InitializeStateReset(
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
    )
}

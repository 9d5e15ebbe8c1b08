/*
 * Creates a new InitializeStateError on each invoke and passes it the ISDKDispatchers resolved
 * from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateError

internal class InitializeStateErrorProvider(private val registry: ServicesRegistry): () -> InitializeStateError  {
    override fun invoke(): InitializeStateError = InitializeStateError(
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
    )
}

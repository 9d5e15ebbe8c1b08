/*
 * Returns a new InitializeStateLoadCache on each invoke, built on the ISDKDispatchers that the
 * registry holds under an empty name.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadCache

internal class InitializeStateLoadCacheProvider(private val registry: ServicesRegistry): () -> InitializeStateLoadCache  {
    override fun invoke(): InitializeStateLoadCache = InitializeStateLoadCache(
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
    )
}

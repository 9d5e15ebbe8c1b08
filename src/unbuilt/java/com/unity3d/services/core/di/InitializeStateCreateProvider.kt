/*
 * Builds InitializeStateCreate on each invoke with only one dependency, the SDK dispatchers
 * resolved by type from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateCreate

internal class InitializeStateCreateProvider(private val registry: ServicesRegistry): () -> InitializeStateCreate  {
    override fun invoke(): InitializeStateCreate = InitializeStateCreate(
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
    )
}

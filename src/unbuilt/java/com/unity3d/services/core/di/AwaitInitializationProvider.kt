/*
 * Supplies AwaitInitialization as a CommonAwaitInitialization built around the SessionRepository
 * from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonAwaitInitialization

internal class AwaitInitializationProvider(private val registry: ServicesRegistry): () -> AwaitInitialization  {
    /**
     * Callers see only the AwaitInitialization interface, and every invoke builds a new instance.
     */
    override fun invoke(): AwaitInitialization = CommonAwaitInitialization(
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
    )
}

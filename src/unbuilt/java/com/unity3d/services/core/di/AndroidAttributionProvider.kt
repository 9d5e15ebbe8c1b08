/*
 * Builds an AndroidAttribution on every invoke from a Context, the SDK dispatchers and the session
 * repository, all resolved from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.services.core.domain.ISDKDispatchers

internal class AndroidAttributionProvider(private val registry: ServicesRegistry): () -> AndroidAttribution  {
    /**
     * Each lookup uses an empty name, and an entry of the wrong type throws at its cast.
     */
    override fun invoke(): AndroidAttribution = AndroidAttribution(
        registry.resolveService(ServiceKey("", Context::class)) as Context,
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
    )
}

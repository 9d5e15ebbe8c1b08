/*
 * Creates CommonGetGameId as the GetGameId service over the SessionRepository, the same key that
 * the SetGameId provider resolves.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetGameId
import com.unity3d.ads.core.domain.GetGameId

internal class ServiceProviderInitialize1197(private val registry: ServicesRegistry) : Function0<GetGameId> {
    override fun invoke(): GetGameId { return CommonGetGameId(
        registry.resolveService(ServiceKey("", SessionRepository::class))
    ) }
}

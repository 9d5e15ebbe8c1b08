/*
 * Creates CommonSetGameId as the SetGameId service and gives it the SessionRepository resolved
 * from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonSetGameId
import com.unity3d.ads.core.domain.SetGameId

internal class ServiceProviderInitialize1196(private val registry: ServicesRegistry) : Function0<SetGameId> {
    override fun invoke(): SetGameId { return CommonSetGameId(
        registry.resolveService(ServiceKey("", SessionRepository::class))
    ) }
}

/*
 * Builds CommonValidateGameId from the GetGameId and SetGameId services, so both must be
 * resolvable. The providers in this package build each of them over SessionRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonValidateGameId
import com.unity3d.ads.core.domain.GetGameId
import com.unity3d.ads.core.domain.SetGameId
import com.unity3d.ads.core.domain.ValidateGameId

internal class ServiceProviderInitialize1198(private val registry: ServicesRegistry) : Function0<ValidateGameId> {
    override fun invoke(): ValidateGameId { return CommonValidateGameId(
        registry.resolveService(ServiceKey("", GetGameId::class)),
        registry.resolveService(ServiceKey("", SetGameId::class))
    ) }
}

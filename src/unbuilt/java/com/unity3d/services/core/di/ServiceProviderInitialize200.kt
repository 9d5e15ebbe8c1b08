/*
 * Builds CommonCheckForGameIdAndTestModeChanges from GetGameId and SendDiagnosticEvent, both
 * resolved from the registry. The GetGameId lookup uses the same key that the ValidateGameId
 * provider resolves, so both read the game id through whatever the registry returns for that key.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.CommonCheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.GetGameId
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class ServiceProviderInitialize200(private val registry: ServicesRegistry) :
    Function0<CheckForGameIdAndTestModeChanges> {
    override fun invoke(): CheckForGameIdAndTestModeChanges { return CommonCheckForGameIdAndTestModeChanges(
        registry.resolveService(ServiceKey("", GetGameId::class)),
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))
    ) }
}

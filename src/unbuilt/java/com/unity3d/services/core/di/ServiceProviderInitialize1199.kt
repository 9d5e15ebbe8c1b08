/*
 * Wires CommonShouldAllowInitialization from five registry lookups. These are the alternative-flow
 * reader, the game id and test mode change check, the initialization state getter and setter, and
 * game id validation.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.CheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.CommonShouldAllowInitialization
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.SetInitializationState
import com.unity3d.ads.core.domain.ShouldAllowInitialization
import com.unity3d.ads.core.domain.ValidateGameId

internal class ServiceProviderInitialize1199(private val registry: ServicesRegistry) : Function0<ShouldAllowInitialization> {
    /**
     * Through its CheckForGameIdAndTestModeChanges and ValidateGameId inputs, this service also
     * depends on GetGameId, SetGameId and SendDiagnosticEvent, so all of them must resolve before
     * this invoke can finish.
     */
    override fun invoke(): ShouldAllowInitialization { return CommonShouldAllowInitialization(
        registry.resolveService(ServiceKey("", AlternativeFlowReader::class)),
        registry.resolveService(ServiceKey("", CheckForGameIdAndTestModeChanges::class)),
        registry.resolveService(ServiceKey("", GetInitializationState::class)),
        registry.resolveService(ServiceKey("", SetInitializationState::class)),
        registry.resolveService(ServiceKey("", ValidateGameId::class))
    ) }
}

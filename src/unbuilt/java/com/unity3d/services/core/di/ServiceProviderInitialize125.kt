/*
 * Supplies GetWebViewBridgeUseCase as CommonGetWebViewBridgeUseCase, combining a coroutine
 * dispatcher with SendDiagnosticEvent.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import um.CoroutineDispatcher

internal class ServiceProviderInitialize125(
    private val registry: ServicesRegistry,
) : Lambda<GetWebViewBridgeUseCase>(0), Function0<GetWebViewBridgeUseCase> {
    /**
     * The dispatcher is looked up under the name default_dispatcher as well as its type, so
     * changing the name changes which registration the lookup asks for.
     */
    override fun invoke(): GetWebViewBridgeUseCase = CommonGetWebViewBridgeUseCase(
        defaultDispatcher = registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
    )
}

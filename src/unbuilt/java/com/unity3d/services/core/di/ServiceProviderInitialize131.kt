/*
 * Wires AndroidHandleGatewayInitializationResponse to five registry services: the transaction
 * event manager, the trigger for the initialization-completed request, the session repository, a
 * coroutine scope and HandleDebugSettings. All are resolved on each invoke in the order written,
 * and each cast throws ClassCastException if the registry yields another type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleDebugSettings
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import um.CoroutineScope

internal class ServiceProviderInitialize131(
    private val registry: ServicesRegistry,
) : Lambda<HandleGatewayInitializationResponse>(0), Function0<HandleGatewayInitializationResponse> {
    /**
     * The ioScope parameter receives the CoroutineScope looked up with the name init_scope. The
     * scopes from ServiceProviderInitialize12 and 13 reach it only if they are registered under
     * that name.
     */
    override fun invoke(): HandleGatewayInitializationResponse = AndroidHandleGatewayInitializationResponse(
        transactionEventManager = registry.resolveService(ServiceKey("", TransactionEventManager::class)) as TransactionEventManager,
        triggerInitializationCompletedRequest = registry.resolveService(ServiceKey("", TriggerInitializationCompletedRequest::class)) as TriggerInitializationCompletedRequest,
        sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        ioScope = registry.resolveService(ServiceKey("init_scope", CoroutineScope::class)) as CoroutineScope,
        handleDebugSettings = registry.resolveService(ServiceKey("", HandleDebugSettings::class)) as HandleDebugSettings,
    )
}

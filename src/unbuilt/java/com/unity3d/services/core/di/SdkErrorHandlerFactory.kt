/*
 * Supplies the CoroutineExceptionHandler as an SDKErrorHandler, built from the dispatcher
 * registered as io_dispatcher, the AlternativeFlowReader, the diagnostic event sender and the
 * SDKMetricsSender.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.SDKErrorHandler
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler

class SdkErrorHandlerFactory(private val registry: ServicesRegistry) : Function0<CoroutineExceptionHandler> {
    override fun invoke(): CoroutineExceptionHandler {
        // The dispatcher key is named io_dispatcher rather than default_dispatcher, which
        // TransactionEventObserverFactory uses, so the two factories look up CoroutineDispatcher
        // under different keys.
        return SDKErrorHandler(
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("", AlternativeFlowReader::class)) as AlternativeFlowReader,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey("", SDKMetricsSender::class)) as SDKMetricsSender
        )
    }
}

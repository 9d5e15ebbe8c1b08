/*
 * Builds AndroidSendWebViewClientErrorDiagnostics around the SendDiagnosticEvent resolved from the
 * registry. That is the interface SendDiagnosticEventFactory implements with
 * AndroidSendDiagnosticEvent, and a non-matching registry entry fails the as cast.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidSendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics
import kotlin.jvm.functions.Function0

internal class SendWebViewClientErrorDiagnosticsFactory (private val registry: ServicesRegistry) : Function0<SendWebViewClientErrorDiagnostics> {
    override fun invoke(): SendWebViewClientErrorDiagnostics {
        return AndroidSendWebViewClientErrorDiagnostics(
                registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}

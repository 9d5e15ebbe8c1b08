/*
 * Constructs nothing: every invoke returns the current value of
 * SharedInstances.webViewEventSender.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.core.webview.bridge.SharedInstances

internal object ServiceProviderInitialize1195 : Function0<IEventSender> {
    override fun invoke(): IEventSender { return SharedInstances.webViewEventSender }
}

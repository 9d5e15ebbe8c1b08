/*
 * Builds a StoreWebViewEventSender around the IEventSender from the registry.
 * StoreEventListenerFactoryProvider in turn resolves this sender type.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.store.StoreWebViewEventSender

internal class StoreWebViewEventSenderProvider(private val registry: ServicesRegistry): () -> StoreWebViewEventSender  {
    override fun invoke(): StoreWebViewEventSender = StoreWebViewEventSender(
        registry.resolveService(ServiceKey("", IEventSender::class)) as IEventSender,
    )
}

/*
 * Builds an AndroidGetWebViewContainerUseCase on each invoke from a Context, a web view client, a
 * diagnostics sender and two coroutine dispatchers, all resolved from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics
import kotlinx.coroutines.CoroutineDispatcher

internal class AndroidGetWebViewContainerUseCaseProvider(private val registry: ServicesRegistry): () -> AndroidGetWebViewContainerUseCase  {
    /**
     * Both dispatchers have the CoroutineDispatcher type, so only their names, "main_dispatcher"
     * and "default_dispatcher", tell them apart. Swapping the names would swap which dispatcher
     * goes into each constructor slot.
     */
    override fun invoke(): AndroidGetWebViewContainerUseCase = AndroidGetWebViewContainerUseCase(
        registry.resolveService(ServiceKey("", Context::class)) as Context,
        registry.resolveService(ServiceKey("", AndroidWebViewClient::class)) as AndroidWebViewClient,
        registry.resolveService(ServiceKey("", SendWebViewClientErrorDiagnostics::class)) as SendWebViewClientErrorDiagnostics,
        registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
    )
}

/*
 * Builds an AndroidWebViewClient from a cached-asset getter and a diagnostic event sender, both
 * resolved from the registry by type on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.domain.GetCachedAsset
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class AndroidWebViewClientProvider(private val registry: ServicesRegistry): () -> AndroidWebViewClient  {
    override fun invoke(): AndroidWebViewClient = AndroidWebViewClient(
        registry.resolveService(ServiceKey("", GetCachedAsset::class)) as GetCachedAsset,
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
    )
}

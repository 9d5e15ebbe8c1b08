/*
 * Returns a newly constructed HandleInvocationsFromAdViewer on each invoke; it needs nothing from
 * the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer

internal object ServiceProviderInitialize1190 : Function0<HandleInvocationsFromAdViewer> {
    override fun invoke(): HandleInvocationsFromAdViewer { return HandleInvocationsFromAdViewer() }
}

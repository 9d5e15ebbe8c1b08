/*
 * Builds an AndroidHandleOpenUrl around the Context resolved from the registry. The lookup runs on
 * each invoke, and the cast throws ClassCastException if the stored value is not a Context.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.domain.AndroidHandleOpenUrl
import com.unity3d.ads.core.domain.HandleOpenUrl

internal class AndroidHandleOpenUrlProvider(private val registry: ServicesRegistry) : () -> HandleOpenUrl {
    override fun invoke(): HandleOpenUrl {
        return AndroidHandleOpenUrl(registry.resolveService(ServiceKey("", Context::class)) as Context)
    }
}

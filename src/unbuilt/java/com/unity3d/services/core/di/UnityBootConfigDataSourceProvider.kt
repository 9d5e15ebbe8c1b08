/*
 * Exposes UnityBootConfigDataSource while constructing its Android implementation,
 * AndroidUnityBootConfigDataSource, from the Context held in registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidUnityBootConfigDataSource
import com.unity3d.ads.core.data.datasource.UnityBootConfigDataSource
import kotlin.jvm.functions.Function0

internal class UnityBootConfigDataSourceProvider(
    private val registry: ServicesRegistry
) : Function0<UnityBootConfigDataSource> {
        /**
         * Context is resolved per invoke, so the provider can be created before Context is
         * registered.
         */
        override operator fun invoke(): UnityBootConfigDataSource =
            AndroidUnityBootConfigDataSource(
                context = registry.resolveService(ServiceKey("", Context::class))
            )
    }

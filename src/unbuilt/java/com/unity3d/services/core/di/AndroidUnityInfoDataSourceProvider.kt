/*
 * Supplies an AndroidUnityInfoDataSource constructed around the Context resolved from registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidUnityInfoDataSource
import kotlin.jvm.functions.Function0

internal class AndroidUnityInfoDataSourceProvider(
    private val registry: ServicesRegistry
) : Function0<AndroidUnityInfoDataSource> {
        /**
         * The constructor only stores registry, so Context is needed at invoke time, not when this
         * provider is created.
         */
        override operator fun invoke(): AndroidUnityInfoDataSource =
            AndroidUnityInfoDataSource(
                context = registry.resolveService(ServiceKey("", Context::class))
            )
    }

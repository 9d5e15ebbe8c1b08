/*
 * Supplies an AndroidAppSetIdDataSource built from the Context held in registry, as a no-argument
 * function.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import kotlin.jvm.functions.Function0

internal class AndroidAppSetIdDataSourceProvider(
    private val registry: ServicesRegistry
) : Function0<AndroidAppSetIdDataSource> {
        /**
         * The Context is resolved on each invoke, not when the provider is constructed.
         */
        override operator fun invoke(): AndroidAppSetIdDataSource =
            AndroidAppSetIdDataSource(
                context = registry.resolveService(ServiceKey("", Context::class))
            )
    }

/*
 * Exposes the FIdDataSource interface but constructs the Android implementation,
 * AndroidFIdDataSource, around the registry's Context.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidFIdDataSource
import com.unity3d.ads.core.data.datasource.FIdDataSource
import kotlin.jvm.functions.Function0

internal class FIdDataSourceProvider(
    private val registry: ServicesRegistry
) : Function0<FIdDataSource> {
        /**
         * Callers see only FIdDataSource, so switching implementations touches just this
         * constructor call.
         */
        override operator fun invoke(): FIdDataSource =
            AndroidFIdDataSource(
                context = registry.resolveService(ServiceKey("", Context::class))
            )
    }

/*
 * A stateless singleton that builds AndroidFIdExistenceDataSource from the fully qualified
 * FirebaseAnalytics class name, with no registry dependency.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidFIdExistenceDataSource
import com.unity3d.ads.core.data.datasource.FIdExistenceDataSource
import kotlin.jvm.functions.Function0

internal object FIdExistenceDataSourceProvider : Function0<FIdExistenceDataSource> {
        /**
         * The class name is passed as a plain string, so this file makes no compile-time reference
         * to that class.
         */
        override operator fun invoke(): FIdExistenceDataSource =
            AndroidFIdExistenceDataSource(
                "com.google.firebase.analytics.FirebaseAnalytics"
            )
    }

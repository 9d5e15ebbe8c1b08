/*
 * Creates the WebView configuration DataStore via UnityAdsModule.webViewConfigurationDataStore
 * from the registry's Context and the "io_dispatcher" dispatcher.
 */
package com.unity3d.services.core.di

import android.content.Context
import datastore.DataStore
import kotlin.jvm.functions.Function0
import coroutines.CoroutineDispatcher

internal class WebViewConfigurationDataStoreProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<DataStore<*>> {
        /**
         * The result is typed DataStore<*>, and the providers in this package that consume a
         * DataStore resolve it by key name together with DataStore::class.
         */
        override operator fun invoke(): DataStore<*> =
            module.webViewConfigurationDataStore(
                applicationContext = registry.resolveService(ServiceKey("", Context::class)),
                dispatcher = registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class))
            )
    }

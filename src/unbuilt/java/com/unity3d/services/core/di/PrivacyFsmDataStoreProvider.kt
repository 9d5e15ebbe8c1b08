/*
 * Creates a DataStore through module.privacyFsmDataStore from a resolved Context and the
 * dispatcher registered as io_dispatcher, so the registry must hold both when this runs.
 */
package com.unity3d.services.core.di

import android.content.Context
import d4.DataStore
import um.CoroutineDispatcher

internal class PrivacyFsmDataStoreProvider(private val module: UnityAdsModule, private val registry: ServicesRegistry) :
    Function0<DataStore<*>> {
    override fun invoke(): DataStore<*> { return module.privacyFsmDataStore(
        registry.resolveService(ServiceKey("", Context::class)),
        registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class))
    ) }
}

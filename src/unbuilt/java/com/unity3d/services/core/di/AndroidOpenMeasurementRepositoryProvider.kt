/*
 * Builds an AndroidOpenMeasurementRepository from a dispatcher and an OmidManager, both resolved
 * from the registry each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.repository.AndroidOpenMeasurementRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository

import kotlinx.coroutines.CoroutineDispatcher

internal class AndroidOpenMeasurementRepositoryProvider(private val registry: ServicesRegistry) : () -> OpenMeasurementRepository {
    override fun invoke(): OpenMeasurementRepository {
        // The dispatcher is requested under main_dispatcher, a different name from the
        // io_dispatcher and default_dispatcher keys that other providers request.
        return AndroidOpenMeasurementRepository(registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,registry.resolveService(ServiceKey("", OmidManager::class)) as OmidManager)
    }
}

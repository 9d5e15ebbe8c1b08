/*
 * Builds an AndroidDiagnosticEventRepository from a CoroutineTimer, a GetDiagnosticEventRequest
 * and a dispatcher, all looked up in the registry each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import com.unity3d.ads.core.utils.CoroutineTimer

import kotlinx.coroutines.CoroutineDispatcher

internal class AndroidDiagnosticEventRepositoryProvider(private val registry: ServicesRegistry) : () -> DiagnosticEventRepository {
    override fun invoke(): DiagnosticEventRepository {
        // The dispatcher is taken under the default_dispatcher name, not the io_dispatcher name
        // used by the cache and session providers; the name picks which registered
        // CoroutineDispatcher is passed.
        return AndroidDiagnosticEventRepository(registry.resolveService(ServiceKey("", CoroutineTimer::class)) as CoroutineTimer,registry.resolveService(ServiceKey("", GetDiagnosticEventRequest::class)) as GetDiagnosticEventRequest,registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher)
    }
}

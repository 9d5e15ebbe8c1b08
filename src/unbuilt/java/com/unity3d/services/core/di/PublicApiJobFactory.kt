/*
 * Unlike the other factories, this one delegates to UnityAdsModule.publicApiJob, passing it the
 * DiagnosticEventRepository from the registry, and returns the coroutine Job that method yields.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import kotlinx.coroutines.Job
import kotlin.jvm.functions.Function0

class PublicApiJobFactory(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<Job> {
    override fun invoke(): Job {
        return moduleInstance.publicApiJob(
            registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository
        )
    }
}

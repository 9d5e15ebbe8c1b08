/*
 * Supplies a factory that builds a new BackgroundWorker on each invoke, passing it the Context
 * resolved from that same registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlin.jvm.functions.Function0

class BackgroundWorkerFactory(private val registry: ServicesRegistry) : Function0<BackgroundWorker> {
    override fun invoke(): BackgroundWorker {
        return BackgroundWorker(
            registry.resolveService(ServiceKey("", Context::class)) as Context
        )
    }
}

/*
 * Builds the OM SDK initializer as an AndroidInitializeOMSDK, feeding it the Android Context, the
 * diagnostic event sender, the SessionRepository and the OpenMeasurementRepository, all resolved
 * from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidInitializeOMSDK
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import kotlin.jvm.functions.Function0

class InitializeOmSdkFactory(private val registry: ServicesRegistry) : Function0<InitializeOMSDK> {
    override fun invoke(): InitializeOMSDK {
        // Constructor arguments are evaluated in this order, so a failed Context lookup stops the
        // build before the repositories are resolved.
        return AndroidInitializeOMSDK(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository
        )
    }
}

/*
 * Constructs the CommonGetAdPlayer use case from twelve collaborators, making one resolveService
 * call per constructor argument. Each lookup happens inside invoke, not when the provider is
 * created, so all twelve services must be registered before the provider is first invoked. The
 * result is exposed only through the GetAdPlayer type.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.OrientationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetAdPlayer
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import um.CoroutineDispatcher

internal class ServiceProviderInitialize1187(private val registry: ServicesRegistry) :
    Function0<GetAdPlayer> {
    /**
     * The lookups are positional arguments, so their order must follow the order of the
     * CommonGetAdPlayer constructor parameters; adding or removing a dependency there means
     * changing this list in step.
     */
    override fun invoke(): GetAdPlayer { return CommonGetAdPlayer(
        registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
        registry.resolveService(ServiceKey("", SessionRepository::class)),
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
        registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)),
        // the ad player scope is registered under its own class and handed over as a coroutine scope
        registry.resolveService(ServiceKey("", AdPlayerScope::class)),
        registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)),
        registry.resolveService(ServiceKey("", ScarManager::class)),
        registry.resolveService(ServiceKey("", OfferwallManager::class)),
        registry.resolveService(ServiceKey("", AdRepository::class)),
        registry.resolveService(ServiceKey("", LifecycleDataSource::class)),
        registry.resolveService(ServiceKey("", OrientationRepository::class)),
        registry.resolveService(ServiceKey("", Context::class))
    ) }
}

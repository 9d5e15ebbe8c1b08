/*
 * Builds AndroidScarManager from the CommonScarEventReceiver, GMAScarAdapterBridge and
 * ScarTimeHackFixer in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidScarManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import com.unity3d.ads.core.domain.scar.ScarTimeHackFixer
import com.unity3d.services.ads.gmascar.GMAScarAdapterBridge

internal class AndroidScarManagerProvider(private val registry: ServicesRegistry) :
    () -> ScarManager {
    override fun invoke(): ScarManager {
        // These three arguments are positional and must stay in the constructor's order: event
        // receiver, adapter bridge, then time fixer.
        return AndroidScarManager(
            registry.resolveService(ServiceKey("", CommonScarEventReceiver::class)),
            registry.resolveService(ServiceKey("", GMAScarAdapterBridge::class)),
            registry.resolveService(ServiceKey("", ScarTimeHackFixer::class)),
        )
    }
}

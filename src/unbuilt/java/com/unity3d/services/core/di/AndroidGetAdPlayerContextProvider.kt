/*
 * Builds an AndroidGetAdPlayerContext from the device-info and session repositories resolved from
 * the registry at invoke time.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdPlayerContext

internal class AndroidGetAdPlayerContextProvider(private val registry: ServicesRegistry) :
    () -> AndroidGetAdPlayerContext {
    override fun invoke(): AndroidGetAdPlayerContext {
        // Named arguments bind each resolved service to its parameter, so the order of these lines
        // does not matter.
        return AndroidGetAdPlayerContext(
            deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class))
        )
    }
}

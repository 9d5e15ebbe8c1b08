/*
 * Assembles the InitializeSDK task from nine registry lookups: the dispatchers, the local config
 * file reader and seven InitializeState steps named Reset, Error, Config, Create, LoadCache,
 * LoadWeb and Complete. Every dependency is resolved at invoke time, so each must already be
 * registered by then. ConfigFileFromLocalStorageFactory builds its type from ISDKDispatchers too,
 * so both this task and the config reader draw on the same key.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import com.unity3d.services.core.domain.task.InitializeSDK
import com.unity3d.services.core.domain.task.InitializeStateComplete
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateCreate
import com.unity3d.services.core.domain.task.InitializeStateError
import com.unity3d.services.core.domain.task.InitializeStateLoadCache
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateReset
import kotlin.jvm.functions.Function0

class InitializeSdkFactory(private val registry: ServicesRegistry) : Function0<InitializeSDK> {
    override fun invoke(): InitializeSDK {
        // The order here must match the InitializeSDK constructor's parameter order; lookups run
        // top to bottom and stop at the first one that fails or does not cast.
        return InitializeSDK(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("", ConfigFileFromLocalStorage::class)) as ConfigFileFromLocalStorage,
            registry.resolveService(ServiceKey("", InitializeStateReset::class)) as InitializeStateReset,
            registry.resolveService(ServiceKey("", InitializeStateError::class)) as InitializeStateError,
            registry.resolveService(ServiceKey("", InitializeStateConfig::class)) as InitializeStateConfig,
            registry.resolveService(ServiceKey("", InitializeStateCreate::class)) as InitializeStateCreate,
            registry.resolveService(ServiceKey("", InitializeStateLoadCache::class)) as InitializeStateLoadCache,
            registry.resolveService(ServiceKey("", InitializeStateLoadWeb::class)) as InitializeStateLoadWeb,
            registry.resolveService(ServiceKey("", InitializeStateComplete::class)) as InitializeStateComplete
        )
    }
}

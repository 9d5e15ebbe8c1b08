/*
 * Creates a new ConfigFileFromLocalStorage on each invoke, handing it the ISDKDispatchers resolved
 * from the registry; InitializeSdkFactory in turn resolves this type as one of its inputs.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import kotlin.jvm.functions.Function0

class ConfigFileFromLocalStorageFactory(private val registry: ServicesRegistry) : Function0<ConfigFileFromLocalStorage> {
    override fun invoke(): ConfigFileFromLocalStorage {
        return ConfigFileFromLocalStorage(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
        )
    }
}

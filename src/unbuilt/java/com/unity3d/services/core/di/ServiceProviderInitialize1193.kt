/*
 * Constructs InitializeStateNetworkError with the ISDKDispatchers instance from the registry; that
 * single dependency is looked up again on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateNetworkError

internal class ServiceProviderInitialize1193(private val registry: ServicesRegistry) :
    Function0<InitializeStateNetworkError> {
    override fun invoke(): InitializeStateNetworkError { return InitializeStateNetworkError(
        registry.resolveService(ServiceKey("", ISDKDispatchers::class))
    ) }
}

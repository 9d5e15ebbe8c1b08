/*
 * A singleton provider that returns a new GatewayStoreExceptionHandler, typed as
 * StoreExceptionHandler, on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.core.GatewayStoreExceptionHandler
import com.unity3d.services.store.core.StoreExceptionHandler

internal object StoreExceptionHandlerProvider: () -> StoreExceptionHandler  {
    override fun invoke(): StoreExceptionHandler = GatewayStoreExceptionHandler()
}

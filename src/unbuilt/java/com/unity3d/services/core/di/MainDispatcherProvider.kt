/*
 * Returns the module's main dispatcher each time this provider is invoked.
 */
package com.unity3d.services.core.di

import um.CoroutineDispatcher

internal class MainDispatcherProvider(private val module: UnityAdsModule) :
    Function0<CoroutineDispatcher> {
    override fun invoke(): CoroutineDispatcher { return module.mainDispatcher() }
}

/*
 * Hands out whatever dispatcher UnityAdsModule.defaultDispatcher returns, with no registry
 * lookups.
 */
package com.unity3d.services.core.di

import kotlin.jvm.functions.Function0
import coroutines.CoroutineDispatcher

internal class DefaultDispatcherProvider(
    private val module: UnityAdsModule
) : Function0<CoroutineDispatcher> {
        override operator fun invoke(): CoroutineDispatcher =
            module.defaultDispatcher()
    }

/*
 * Returns a new OperativeEventRepository on each call and needs nothing from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository

internal object OperativeEventRepositoryProvider : () -> OperativeEventRepository {
    override fun invoke(): OperativeEventRepository {
        return OperativeEventRepository()
    }
}

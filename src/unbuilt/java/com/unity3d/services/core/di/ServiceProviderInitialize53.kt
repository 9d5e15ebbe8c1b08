/*
 * Singleton factory that creates a new lifecycle data source on every call, with no registry
 * dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLifecycleDataSource
import com.unity3d.ads.core.data.datasource.LifecycleDataSource

internal object ServiceProviderInitialize53 : Function0<LifecycleDataSource> {
    override fun invoke() = AndroidLifecycleDataSource() as LifecycleDataSource
}

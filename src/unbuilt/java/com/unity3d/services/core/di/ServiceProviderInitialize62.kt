/*
 * Supplies a DataStore migration, built as a FetchGLInfoDataMigration over the OpenGL
 * renderer-info use case, which is resolved from the registry at each invoke.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataMigration
import com.unity3d.ads.core.data.datasource.FetchGLInfoDataMigration
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo

internal class ServiceProviderInitialize62
/**
 * Declared as DataMigration<*>, so callers see only the migration contract.
 */
constructor(private val registry: ServicesRegistry) : Function0<DataMigration<*>> {
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    override fun invoke() =
        FetchGLInfoDataMigration(
            registry.resolveService(ServiceKey("", GetOpenGLRendererInfo::class)) as GetOpenGLRendererInfo
        )
}

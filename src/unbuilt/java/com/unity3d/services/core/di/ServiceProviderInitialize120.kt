/*
 * Supplies GetOpenGLRendererInfo as AndroidGetOpenGLRendererInfo, whose only dependency, the
 * SessionRepository, is resolved from the registry on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetOpenGLRendererInfo
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize120(
    private val registry: ServicesRegistry,
) : Lambda<GetOpenGLRendererInfo>(0), Function0<GetOpenGLRendererInfo> {
    /**
     * Fails with ClassCastException if the registered session object has another type.
     */
    override fun invoke(): GetOpenGLRendererInfo = AndroidGetOpenGLRendererInfo(
        sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
    )
}

/*
 * Supplies HandleGatewayUniversalResponse as AndroidHandleGatewayUniversalResponse, built from the
 * session and device repositories plus AndroidAppSetIdDataSource, all taken from the registry when
 * invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize132(
    private val registry: ServicesRegistry,
) : Lambda<HandleGatewayUniversalResponse>(0), Function0<HandleGatewayUniversalResponse> {
    /**
     * The app set id source is requested by the concrete AndroidAppSetIdDataSource class rather
     * than an interface, so whatever is registered must be stored under that exact class in the
     * key.
     */
    override fun invoke(): HandleGatewayUniversalResponse = AndroidHandleGatewayUniversalResponse(
        sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
        appSetIdDataSource = registry.resolveService(ServiceKey("", AndroidAppSetIdDataSource::class)) as AndroidAppSetIdDataSource,
    )
}

/*
 * Wraps the registry's GetUniversalRequestForPayLoad in an AndroidGetAdPlayerConfigRequest, which
 * is returned as the GetAdPlayerConfigRequest.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class AndroidGetAdPlayerConfigRequestProvider(private val registry: ServicesRegistry) :
    () -> GetAdPlayerConfigRequest {
    /**
     * A new wrapper object is built on every call.
     */
    override fun invoke(): GetAdPlayerConfigRequest {
        return AndroidGetAdPlayerConfigRequest(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class))
        )
    }
}

/*
 * Wraps the registry's AdRepository in a CommonGetAdObject. Each invoke looks the repository up
 * again and returns a newly constructed CommonGetAdObject; nothing is cached here.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.CommonGetAdObject
import com.unity3d.ads.core.domain.GetAdObject
import kotlin.jvm.functions.Function0

internal class GetAdObjectFactory (private val registry: ServicesRegistry) : Function0<GetAdObject> {
    override fun invoke(): GetAdObject {
        return CommonGetAdObject(
                registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository
        )
    }
}

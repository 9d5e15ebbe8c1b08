/*
 * Builds the URL file-extension helper on top of the query-removal helper, which it resolves from
 * the registry at each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetFileExtensionFromUrl
import com.unity3d.ads.core.domain.GetFileExtensionFromUrl
import com.unity3d.ads.core.domain.RemoveUrlQuery

internal class ServiceProviderInitialize56
constructor(private val registry: ServicesRegistry) : Function0<GetFileExtensionFromUrl> {
    // A cast error here means a different type was registered for RemoveUrlQuery.
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    override fun invoke() =
        CommonGetFileExtensionFromUrl(
            registry.resolveService(ServiceKey("", RemoveUrlQuery::class)) as RemoveUrlQuery
        )
}

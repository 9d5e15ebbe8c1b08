/*
 * Singleton factory creating a new query-stripping helper per call, exposed as the RemoveUrlQuery
 * interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidRemoveUrlQuery
import com.unity3d.ads.core.domain.RemoveUrlQuery

internal object ServiceProviderInitialize57 : Function0<RemoveUrlQuery> {
    override fun invoke() = AndroidRemoveUrlQuery() as RemoveUrlQuery
}

/*
 * Creates a new CommonGetCacheDirectory on each invoke; the provider has no dependencies and does
 * not use the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetCacheDirectory
import com.unity3d.ads.core.domain.GetCacheDirectory

internal object CommonGetCacheDirectoryProvider : () -> GetCacheDirectory {
    override fun invoke(): GetCacheDirectory {
        return CommonGetCacheDirectory()
    }
}

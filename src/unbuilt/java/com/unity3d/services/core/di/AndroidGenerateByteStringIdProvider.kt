/*
 * Returns a new AndroidGenerateByteStringId, typed as GetByteStringId, on each call; the provider
 * has no dependencies and holds no state.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGenerateByteStringId
import com.unity3d.ads.core.domain.GetByteStringId

internal object AndroidGenerateByteStringIdProvider : () -> GetByteStringId {
    override fun invoke(): GetByteStringId {
        return AndroidGenerateByteStringId()
    }
}

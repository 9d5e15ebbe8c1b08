/*
 * Returns a new GetAndroidTokenEventRequest on each call. Its constructor takes no arguments, so
 * no registry is needed.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.GetAndroidTokenEventRequest
import com.unity3d.ads.core.domain.scar.GetHbTokenEventRequest

internal object GetAndroidTokenEventRequestProvider : () -> GetHbTokenEventRequest {
    override fun invoke(): GetHbTokenEventRequest {
        return GetAndroidTokenEventRequest()
    }
}

/*
 * Supplies GetSharedDataTimestamps as a new AndroidGetSharedDataTimestamps on each call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * An object with no registry field is enough, since AndroidGetSharedDataTimestamps is built with
 * no arguments.
 */
internal object ServiceProviderInitialize121 : Lambda<GetSharedDataTimestamps>(0), Function0<GetSharedDataTimestamps> {
    override fun invoke(): GetSharedDataTimestamps = AndroidGetSharedDataTimestamps()
}

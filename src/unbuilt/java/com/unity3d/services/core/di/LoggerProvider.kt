/*
 * A singleton that supplies the Logger interface as a UnityLogger built with no dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.log.Logger
import com.unity3d.ads.core.log.UnityLogger
import kotlin.jvm.functions.Function0

internal object LoggerProvider : Function0<Logger> {
        override operator fun invoke(): Logger =
            UnityLogger()
    }

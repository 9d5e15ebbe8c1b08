/*
 * A stateless singleton that constructs HandleDebugSettings with no arguments and no registry
 * lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.HandleDebugSettings
import kotlin.jvm.functions.Function0

internal object HandleDebugSettingsProvider : Function0<HandleDebugSettings> {
        override operator fun invoke(): HandleDebugSettings =
            HandleDebugSettings()
    }

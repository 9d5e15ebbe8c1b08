/*
 * Needs no registry: each invoke creates a new VolumeChangeContentObserver and returns it as a
 * VolumeChange.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.device.VolumeChange
import com.unity3d.services.core.device.VolumeChangeContentObserver
import kotlin.jvm.functions.Function0

class VolumeChangeFactory : Function0<VolumeChange> {
    override fun invoke(): VolumeChange {
        return VolumeChangeContentObserver()
    }
}

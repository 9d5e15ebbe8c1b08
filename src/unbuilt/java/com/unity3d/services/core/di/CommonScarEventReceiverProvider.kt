/*
 * Creates a CommonScarEventReceiver bound to the o0_2 resolved under the "scar_scope" name, which
 * is the same key the fetch-signals provider resolves.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import um.o0_2

internal class CommonScarEventReceiverProvider(private val registry: ServicesRegistry) :
    () -> CommonScarEventReceiver {
    override fun invoke(): CommonScarEventReceiver {
        return CommonScarEventReceiver(registry.resolveService(ServiceKey("scar_scope", o0_2::class)))
    }
}

/*
 * A stateless singleton returning an IsBillingClientAvailable built with no constructor arguments
 * or registry dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.billing.IsBillingClientAvailable
import kotlin.jvm.functions.Function0

internal object IsBillingClientAvailableProvider : Function0<IsBillingClientAvailable> {
        override operator fun invoke(): IsBillingClientAvailable =
            IsBillingClientAvailable()
    }

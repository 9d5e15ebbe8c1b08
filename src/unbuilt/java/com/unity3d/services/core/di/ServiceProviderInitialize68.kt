/*
 * Produces the billing client adapter by handing a registry-resolved Context to a fresh
 * BillingClientAdapterFactory on every invoke.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.services.store.gpbl.bridges.billingclient.BillingClientAdapter
import com.unity3d.services.store.gpbl.bridges.billingclient.BillingClientAdapterFactory

internal class ServiceProviderInitialize68
constructor(private val registry: ServicesRegistry) : Function0<BillingClientAdapter> {
    // A new factory object is built per call; only the Context comes from the registry.
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    override fun invoke() =
        BillingClientAdapterFactory().createBillingClientAdapter(registry.resolveService(ServiceKey("", Context::class)) as Context)
}

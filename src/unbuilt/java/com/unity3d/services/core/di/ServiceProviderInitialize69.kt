/*
 * Builds the product details fetcher as a fallback pair of CommonProductDetailsFetcher instances,
 * one for the inapp product type and one for subs. Each is given a billing adapter resolved from
 * the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.billing.CommonProductDetailsFetcher
import com.unity3d.ads.core.domain.billing.ProductDetailsFetcher
import com.unity3d.ads.core.domain.billing.ProductDetailsFetcherWithFallback
import com.unity3d.services.store.gpbl.bridges.billingclient.BillingClientAdapter

internal class ServiceProviderInitialize69
constructor(private val registry: ServicesRegistry) : Function0<ProductDetailsFetcher> {
    // The adapter is resolved once per fetcher; whether both fetchers get the same instance
    // depends on the registry.
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    override fun invoke() =
        ProductDetailsFetcherWithFallback(
            CommonProductDetailsFetcher(
                registry.resolveService(ServiceKey("", BillingClientAdapter::class)) as BillingClientAdapter,
                "inapp"
            ),
            CommonProductDetailsFetcher(
                registry.resolveService(ServiceKey("", BillingClientAdapter::class)) as BillingClientAdapter,
                "subs"
            )
        )
}

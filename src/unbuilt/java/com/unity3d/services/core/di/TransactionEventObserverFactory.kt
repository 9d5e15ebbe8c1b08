/*
 * Builds a TransactionEventObserver from six registry lookups, three of which use named keys:
 * default_dispatcher for the CoroutineDispatcher, other_req for the GetRequestPolicy and
 * iap_transaction.pb for the ByteStringDataSource. The GatewayClient it receives comes from the
 * same key that UniversalRequestEventSenderFactory resolves.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.jvm.functions.Function0

class TransactionEventObserverFactory(private val registry: ServicesRegistry) : Function0<TransactionEventObserver> {
    override fun invoke(): TransactionEventObserver {
        // Each name must match the one its binding was registered under, and the order here must
        // follow the constructor's parameters.
        return TransactionEventObserver(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("", TransactionEventRepository::class)) as TransactionEventRepository,
            registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
            registry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)) as GetRequestPolicy,
            registry.resolveService(ServiceKey("iap_transaction.pb", ByteStringDataSource::class)) as ByteStringDataSource
        )
    }
}

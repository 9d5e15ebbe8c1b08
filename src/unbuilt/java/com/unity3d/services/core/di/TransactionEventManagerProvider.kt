/*
 * Builds a TransactionEventManager from ten registry lookups. They cover a coroutine scope, the
 * BillingClientAdapter, GetTransactionData, GetTransactionRequest, the TransactionEventRepository,
 * a ByteStringDataSource, SendDiagnosticEvent, IsBillingClientAvailable, the SessionRepository and
 * a ProductDetailsFetcher. Every lookup happens when invoke runs, not when the provider is
 * constructed.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.billing.IsBillingClientAvailable
import com.unity3d.ads.core.domain.billing.ProductDetailsFetcher
import com.unity3d.ads.core.domain.events.GetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionRequest
import com.unity3d.services.store.gpbl.bridges.billingclient.BillingClientAdapter

import kotlinx.coroutines.CoroutineScope

internal class TransactionEventManagerProvider(private val registry: ServicesRegistry) : () -> TransactionEventManager {
    override fun invoke(): TransactionEventManager {
        // The named keys select transaction_scope for the CoroutineScope and iap_transaction.pb
        // for the ByteStringDataSource, a name distinct from the four stores the session provider
        // requests. Arguments bind by position in the order listed, and each cast throws
        // ClassCastException on a type mismatch.
        return TransactionEventManager(registry.resolveService(ServiceKey("transaction_scope", CoroutineScope::class)) as CoroutineScope,registry.resolveService(ServiceKey("", BillingClientAdapter::class)) as BillingClientAdapter,registry.resolveService(ServiceKey("", GetTransactionData::class)) as GetTransactionData,registry.resolveService(ServiceKey("", GetTransactionRequest::class)) as GetTransactionRequest,registry.resolveService(ServiceKey("", TransactionEventRepository::class)) as TransactionEventRepository,registry.resolveService(ServiceKey("iap_transaction.pb", ByteStringDataSource::class)) as ByteStringDataSource,registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,registry.resolveService(ServiceKey("", IsBillingClientAvailable::class)) as IsBillingClientAvailable,registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,registry.resolveService(ServiceKey("", ProductDetailsFetcher::class)) as ProductDetailsFetcher)
    }
}

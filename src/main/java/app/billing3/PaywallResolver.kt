/*
 * Chooses the paywall to show and fetches its store product details. resolvePaywall first tries
 * the paywall with the requested id from the JSON config, checked by the injected validator. It
 * falls back to the static banner when parsing, paywall validation or product validation fails.
 * For either paywall, first() takes the first combined emission of one details flow per SKU, so
 * the call suspends until every SKU's flow has emitted.
 */
package app.billing3

import billing.model.Paywall
import billing.model.PaywallsConfig
import billing.model.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import logging.Logger

class PaywallResolver(private val validator: ProductValidator) {

    suspend fun resolvePaywall(
        paywallId: String,
        configJson: String,
        productDetailsFor: (String) -> Flow<ProductDetails>,
        staticBanner: Paywall
    ): Pair<Paywall, List<ProductDetails>>? {
        val parsed = parsePaywall(paywallId, configJson)
        if (parsed != null) {
            val dynamic = validateForSku(parsed, paywallId)
            if (dynamic != null) {
                val flow = buildProductFlows(dynamic, productDetailsFor)
                // A null first emission means product validation failed, so control drops to the
                // static banner.
                flow.first()?.let { values -> return Pair(dynamic, values) }
            }
        }
        // The static banner skips validatePaywall. Null is returned when its product details also
        // fail validation.
        return buildProductFlows(staticBanner, productDetailsFor).first()?.let { Pair(staticBanner, it) }
    }

    /**
     * An empty string skips decoding. Malformed JSON, a null config or no paywall with a matching
     * id also give null.
     */
    private fun parsePaywall(paywallId: String, str: String): Paywall? = if (str.length == 0) {
        null
    } else {
        val parsedConfig = try {
            Json.decodeFromString<PaywallsConfig?>(str)
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
        parsedConfig?.paywalls?.firstOrNull { it.id == paywallId }
    }

    /**
     * Throwable is caught so that assertion failures from the validator also lead to the fallback.
     */
    private fun validateForSku(paywall: Paywall, paywallId: String): Paywall? {
        return try {
            validator.validatePaywall(paywall, paywallId)
            paywall
        } catch (e: Throwable) {
            Logger.error(e)
            null
        }
    }

    private fun buildProductFlows(paywall: Paywall, productDetailsFor: (String) -> Flow<ProductDetails>): Flow<List<ProductDetails>?> {
        val productSkus = paywall.products.map { it.sku }
        val productFlows: List<Flow<ProductDetails>> =
            productSkus.map { productDetailsFor(it) }

        // Emits the validated list, or null when validation fails
        return combine(productFlows) { productDetailsArray ->
            Logger.debug("validateProductDetails: productDetailsArray=${productDetailsArray.contentToString()}")
            // The array follows the order of paywall.products, so index i holds the details for
            // the i-th SKU.
            val productDetailsList = productDetailsArray.toList()
            try {
                assert(paywall.products.size == productDetailsList.size) { "Expected ${paywall.products.size} ProductDetails in paywall, found ${productDetailsList.size}" }
                validator.validateProductDetails(productDetailsList)
                productDetailsList
            } catch (e: Throwable) {
                Logger.error(e)
                null
            }
        }
    }
}

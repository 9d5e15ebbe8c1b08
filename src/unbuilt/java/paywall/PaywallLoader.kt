/*
 * Fetches the default paywall offering on the given dispatcher and turns it into a PaywallUiModel.
 * The repository is built once per loader from PaywallProducts.subscriptionProductIds, and each
 * call also passes it the config JSON, the example supplier and a built-in fallback offering. A
 * null answer yields null. Otherwise mapToPaywall combines the offering, its product list and the
 * caller's getOfferingResult into header flags, index-matched products and an optional banner.
 */
package paywall

import billing.PaywallOffering
import billing.PaywallProduct
import billing.PaywallProductConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import oo.a_2
import paywall.data.PaywallsRemoteDataSource
import paywall.data.PaywallsRepository
import paywall.ui.ClfDownloadBanner
import paywall.ui.PaywallProductUiModel
import paywall.ui.PaywallUiModel
import paywall.ui.ProductDetail
import um.z2_2

class PaywallLoader(
    private val ioDispatcher: CoroutineDispatcher
) {

    private val offeringsSource = PaywallsRepository(
        PaywallsRemoteDataSource(paywallProductIds = PaywallProducts.subscriptionProductIds, defaultPaywallVariant = "premium")
    )

    suspend fun getPaywall(
        getOfferingResult: Result<Boolean>,
        paywallsConfigJson: String?,
        clfSearchResultExample: (suspend () -> Any?)?
    ): PaywallUiModel? = withContext(ioDispatcher) {

        val paywallOffering = offeringsSource.getOfferings(
            "default",
            samplePaywallConfig = paywallsConfigJson,
            clfSearchResultExample = clfSearchResultExample,
            defaultPaywall = defaultPaywall
        )

        paywallOffering?.let {
            mapToPaywall(
                getOfferingResult,
                it.first,
                it.second
            )
        }.apply {
            a_2.a.a("getPaywall: paywallsConfigJson=$paywallsConfigJson, paywall=$this")
        }
    }

    private fun mapToPaywall(
        getOfferingResult: Result<Boolean>,
        paywallOffering: PaywallOffering,
        paywallProducts: List<PaywallProduct>
    ): PaywallUiModel {
        // A successful result gives true through the elvis default. A failure gives false only
        // when its exception is a z2_2, and true for any other exception.
        val isUsingFallbackDefaultPaywall =
            getOfferingResult.exceptionOrNull()?.let { it !is z2_2 } ?: true

        // Null when the result failed, otherwise the reported Boolean, so a failure stays distinct
        // from a definite false.
        val isOfferingsPresent = if (getOfferingResult.isFailure) {
            null
        } else {
            getOfferingResult.getOrNull()
        }

        // Products are paired by index, so paywallProducts must have at least as many elements as
        // paywallOffering.products, or mapIndexed throws IndexOutOfBoundsException.
        return PaywallUiModel(
            header = PaywallUiModel.PaywallHeader.PaywallTitle(
                title = paywallOffering.title,
                subtitle = paywallOffering.subtitle,
                usingFallbackDefaultPaywall = isUsingFallbackDefaultPaywall,
                isOfferingPresent = isOfferingsPresent,
            ),
            paywallProducts = paywallOffering.products
                .mapIndexed { i, paywall ->
                    PaywallProductUiModel(
                        product = paywallProducts[i],
                        paywallProductConfig = ProductDetail.ProductDetailPrice(price = paywall.price)
                    )
                },
            clfDownloadBanner = paywallOffering.clfDownloadBannerJson
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    // ignoreUnknownKeys lets the banner JSON carry extra fields without failing.
                    // Empty strings were already skipped by takeIf, and any decoding exception
                    // below yields no banner instead of failing the whole paywall.
                    val json = Json { ignoreUnknownKeys = true }
                    try {
                        json.decodeFromString<ClfDownloadBanner?>(
                            it
                        )
                    } catch (e: Exception) {
                        a_2.a.o(e)
                        null
                    }
                }
        )
    }

    companion object {

        /**
         * The fallback offering is passed on every call. It has one subs product whose productId
         * equals PaywallProducts.premiumProductId and whose identifier is the first subscription
         * id.
         */
        private val defaultPaywall = PaywallOffering(
            identifier = "default",
            serverDescription = 1,
            products = listOf(
                PaywallProductConfig(
                    productId = "premium",
                    productIdentifier = "yearly_7.99_us_11.99",
                    productType = "subs"
                )
            )
        )

    }

}

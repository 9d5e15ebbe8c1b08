/*
 * Converts a billing library SkuDetails into the app's ProductDetails, returning null whenever a
 * required field is missing or a period string fails to parse. Base pricing is checked first.
 * Subscription items also need a parseable subscription period. Free-trial and introductory offers
 * are built only when their strings are non-empty and valid.
 */
package app.billing3

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import logging.Logger
import billing.model.IntroOffer
import billing.model.Period
import billing.model.Price
import billing.model.ProductDetails

object ProductMapper {
	/**
	 * An introductory offer needs positive micros, a non-empty formatted price and at least one
	 * cycle.
	 */
	private fun hasValidIntroductoryPrice(details: SkuDetails): Boolean {
		return details.introductoryPriceAmountMicros > 0
			&& details.introductoryPrice.isNotEmpty()
			&& details.introductoryPriceCycles > 0
	}

	private fun hasValidPricing(details: SkuDetails): Boolean {
		return details.priceAmountMicros > 0
			&& details.priceCurrencyCode.isNotEmpty()
			&& details.price.isNotEmpty()
			&& details.sku.isNotEmpty()
			&& details.type.isNotEmpty()
	}

	/**
	 * Parse failures are logged and turned into null, so the caller can reject the whole product.
	 */
	private fun parsePeriod(period2: String): Period? {
		return try {
			DurationParser.parse(period2)
		} catch (e: Exception) {
			Logger.error(e)
			null
		}
	}

	fun toProduct(skuDetails: SkuDetails): ProductDetails? {
		// Validate required fields early
		if (!hasValidPricing(skuDetails)) return null

		var subscriptionPeriod: Period? = null
		var freeTrialPeriod: Period? = null
		var introOffer: IntroOffer? = null

		// Handle subscription-specific details
		if (skuDetails.type == BillingClient.SkuType.SUBS) {
			if (skuDetails.subscriptionPeriod.isEmpty()) return null
			// A subscription without a usable period yields no product at all.
			subscriptionPeriod = parsePeriod(skuDetails.subscriptionPeriod) ?: return null

			if (skuDetails.freeTrialPeriod.isNotEmpty()) {
				freeTrialPeriod = parsePeriod(skuDetails.freeTrialPeriod) ?: return null
			}

			if (skuDetails.introductoryPricePeriod.isNotEmpty()) {
				val introPeriod = parsePeriod(skuDetails.introductoryPricePeriod) ?: return null

				// Checked only after the intro period parses, so a non-empty period with zero
				// cycles still drops the product.
				if (!hasValidIntroductoryPrice(skuDetails)) return null

				// The intro price takes the currency code of the base price.
				val introPrice = Price(
					amountMicros = skuDetails.introductoryPriceAmountMicros,
					currencyCode = skuDetails.priceCurrencyCode,
					formatted = skuDetails.introductoryPrice
				)

				introOffer = IntroOffer(
					price = introPrice,
					cycleCount = skuDetails.introductoryPriceCycles,
					period = introPeriod
				)
			}
		}

		// Build and return the product
		return ProductDetails(
			sku = skuDetails.sku,
			price = Price(
				amountMicros = skuDetails.priceAmountMicros,
				currencyCode = skuDetails.priceCurrencyCode,
				formatted = skuDetails.price
			),
			subscriptionPeriod = subscriptionPeriod,
			freeTrialPeriod = freeTrialPeriod,
			introductoryPrice = introOffer
		)
	}
}

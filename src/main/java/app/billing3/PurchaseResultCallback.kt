package app.billing3

import com.android.billingclient.api.Purchase
import java.util.concurrent.atomic.AtomicBoolean

internal class PurchaseResultCallback(
	private val productId: String,
	private val callback: (Result<Purchase?>) -> Unit
) : (Result<Purchase>) -> Unit {

	private val done = AtomicBoolean(false)

	override fun invoke(param: Result<Purchase>) {
		onResult(param)
	}

	fun onResult(result: Result<Purchase>) {
		val purchase = result.getOrNull()
		val purchasedProductId = purchase?.products?.firstOrNull()

		// Filter out events not for this specific purchase
		if (purchasedProductId != null && productId != purchasedProductId) return

		// Ensure result is processed only once
		if (!done.compareAndSet(false, true)) return

		val exception = result.exceptionOrNull()
		if (exception != null) {
			callback.invoke(Result.failure(exception))
		} else {
			val nonNullPurchase = result.getOrThrow()

			// Only pass on the purchase when it names this product
			val purchaseFiltered = if (productId == purchasedProductId) {
				nonNullPurchase
			} else {
				null
			}

			callback.invoke(Result.success(purchaseFiltered))
		}
	}
}

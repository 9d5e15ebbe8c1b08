/*
 * A purchase's token and its order id, which may be null.
 */
package app.billing2

data class Purchase(
    val purchaseToken: String,
    val orderId: String?,
)

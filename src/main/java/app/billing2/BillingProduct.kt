/*
 * A product to buy by SKU; the Default subtype always reports Billing.DEFAULT.
 */
package app.billing2

sealed class BillingProduct {
    abstract val sku: String
    abstract val billing: Billing

    data class Default(override val sku: String) : BillingProduct() {
        override val billing: Billing
            get() = Billing.DEFAULT
    }
}

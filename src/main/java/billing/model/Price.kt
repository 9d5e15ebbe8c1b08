/*
 * Price with a Long amount, currency code and formatted text, not marked serializable.
 */
package billing.model

data class Price (
    val amountMicros: Long,
    val currencyCode: String,
    val formatted: String
)

/*
 * Turns an amount and currency code into locale-formatted currency text. Codes that are not known
 * currencies fall back to the code followed by the amount with two decimals.
 */
package paywall

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import logging.Logger

class CurrencyFormatter(private val locale: Locale) {
    fun formatPrice(priceAmount: Double, currencyCode: String): String {
        val currency = try {
            Currency.getInstance(currencyCode)
        } catch (e: IllegalArgumentException) {
            Logger.error(e)
            return String.format(locale, "%s%.2f", currencyCode, priceAmount)
        }

        val numberFormat = NumberFormat.getCurrencyInstance(locale).apply {
            this.currency = currency
            // Caps decimals at the currency's own digits, e.g. 0 for JPY.
            maximumFractionDigits = currency.defaultFractionDigits
        }

        return numberFormat.format(priceAmount)
    }
}

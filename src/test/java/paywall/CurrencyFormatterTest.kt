/*
 * Checks that, in the US locale, each currency uses its own symbol and fraction digits, and an
 * unknown code is printed in front of the amount.
 */
package paywall

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class CurrencyFormatterTest {
    private val formatter = CurrencyFormatter(Locale.US)

    @Test
    fun usesCurrencyDigitsAndFallsBackToCode() {
        assertEquals("$11.99", formatter.formatPrice(11.99, "USD"))
        assertEquals("¥1,200", formatter.formatPrice(1200.0, "JPY"))
        assertEquals("XYZ12.50", formatter.formatPrice(12.5, "XYZ"))
    }
}

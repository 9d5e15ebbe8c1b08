/*
 * Turns period text with optional year, month, week and day fields into a Period of a single unit.
 * parse matches the whole text, scales each present field by the leading sign through parseScaled,
 * and keeps only the largest unit above zero. Every rejection surfaces as DateTimeParseException
 * at index 0.
 */
package app.billing3

import billing.model.Period
import billing.model.PeriodUnit
import java.time.format.DateTimeParseException
import java.util.Objects
import java.util.regex.Pattern

object DurationParser {

    private fun parseScaled(
        text: CharSequence,
        valueStr: String?,
        multiplier: Int
    ): Int {
        // An absent field counts as 0. With multiplier -1, the field "-2147483648" overflows in
        // multiplyExact and is rethrown as DateTimeParseException.
        return valueStr?.let { str ->
            try {
                Math.multiplyExact(str.toInt(), multiplier)
            } catch (ex: ArithmeticException) {
                throw DateTimeParseException("Text cannot be parsed to a Period", text, 0, ex)
            }
        } ?: 0
    }

    fun parse(text: CharSequence): Period {
        Objects.requireNonNull(text, "text")

        val pattern = Pattern.compile(
            "([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?(?:([-+]?[0-9]+)D)?",
            Pattern.CASE_INSENSITIVE
        )
        val matcher = pattern.matcher(text)
        // matches() needs the whole text to fit, so "P1D " with a trailing space fails. A bare "P"
        // matches but has no field, so it reaches the final throw.
        if (!matcher.matches()) {
            throw DateTimeParseException("Text cannot be parsed to a Period", text, 0)
        }

        val negate = matcher.group(1) == "-"
        val years = matcher.group(2)
        val months = matcher.group(3)
        val weeks = matcher.group(4)
        val days = matcher.group(5)

        // Verifica al menos un campo no nulo
        if (years != null || months != null || days != null || weeks != null) {
            // toInt throws NumberFormatException for a field beyond Int range, such as
            // "P3000000000D", and the catch below rewraps it.
            try {
                val yVal = parseScaled(text, years, if (negate) -1 else 1)

                val mVal = parseScaled(text, months, if (negate) -1 else 1)
                val wVal = parseScaled(text, weeks, if (negate) -1 else 1)
                val dVal = parseScaled(text, days, if (negate) -1 else 1)

                // Se usa la unidad más grande con valor positivo; si no hay ninguna, días
                return when {
                    // Smaller fields are dropped: "P1Y6M" yields Period(YEAR, 1) and "P2W3D"
                    // yields Period(WEEK, 2).
                    yVal > 0  -> Period(PeriodUnit.YEAR, yVal)
                    mVal > 0  -> Period(PeriodUnit.MONTH, mVal)
                    wVal > 0  -> Period(PeriodUnit.WEEK, wVal)
                    else      -> {
                        // Reached when no year, month or week value is positive, so "P5D" gives
                        // Period(DAY, 5) and "P0M" gives Period(DAY, 0).
                        Period(PeriodUnit.DAY, dVal)
                    }
                }

            } catch (ex: NumberFormatException) {
                throw DateTimeParseException("Text cannot be parsed to a Period", text, 0, ex)
            }
        }

        // Si ningún campo está presente, el texto es inválido
        throw DateTimeParseException("Text cannot be parsed to a Period", text, 0)
    }
}

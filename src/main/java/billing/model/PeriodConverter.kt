/*
 * Converts a period to another unit through a day count that uses 7-day weeks, 30-day months and
 * 365-day years.
 */
package billing.model

fun Period.convert(targetUnit: PeriodUnit): Double {
    // Example: 2 MONTH gives 60 days, so WEEK yields 60/7.0 ≈ 8.57.
    val days = toDays()
    return when (targetUnit) {
        PeriodUnit.DAY -> days.toDouble()
        PeriodUnit.WEEK -> days / 7.0
        PeriodUnit.MONTH -> days / 30.0
        PeriodUnit.YEAR -> days / 365.0
    }
}

fun Period.toDays(): Int {
    return when (this.unit) {
        PeriodUnit.DAY -> numberOfUnits
        PeriodUnit.WEEK -> numberOfUnits * 7
        PeriodUnit.MONTH -> numberOfUnits * 30
        PeriodUnit.YEAR -> numberOfUnits * 365
    }
}

/*
 * Checks that DurationParser turns ISO-8601 date periods into a single Period and rejects periods
 * with a time part.
 */
package app.billing3

import billing.model.Period
import billing.model.PeriodUnit
import java.time.format.DateTimeParseException
import org.junit.Assert.assertEquals
import org.junit.Test

class DurationParserTest {
    @Test
    fun largestPositiveUnitWins() {
        assertEquals(Period(PeriodUnit.YEAR, 1), DurationParser.parse("P1Y"))
        // Mixed units keep only the largest non-zero one, so one month and two weeks becomes one
        // month.
        assertEquals(Period(PeriodUnit.MONTH, 1), DurationParser.parse("P1M2W"))
        assertEquals(Period(PeriodUnit.DAY, 3), DurationParser.parse("P3D"))
    }

    @Test(expected = DateTimeParseException::class)
    fun timePeriodIsRejected() {
        DurationParser.parse("PT1H")
    }
}

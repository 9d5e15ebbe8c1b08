/*
 * Checks BandTable.bandLabel: for channel 632628 a listed band 78 wins over the unlisted default,
 * and channel 5 gets a label only when band 1 is listed.
 */
package app.radio.band

import org.junit.Assert.assertEquals
import org.junit.Test

class BandTableTest {
    @Test
    fun labelsNrChannelPreferringListedBands() {
        assertEquals("N77: TD 3700", BandTable.INSTANCE.bandLabel(632628, emptyList<Int>()))
        assertEquals("N78: TD 3500", BandTable.INSTANCE.bandLabel(632628, listOf(78)))
        assertEquals("N1: 2100", BandTable.INSTANCE.bandLabel(5, listOf(1)))
        assertEquals("", BandTable.INSTANCE.bandLabel(5, emptyList<Int>()))
    }
}

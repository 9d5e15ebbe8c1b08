/*
 * Checks how carrierFromIds formats the MNC. For 310 and 25, it pads to three digits; 10 stays
 * "10". For 250, it pads to two. An MCC of 0 gives null.
 */
package telephony.info

import cellstate.Network
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CarrierIdentifierTest {
    @Test
    fun padsMncByCountryTables() {
        assertEquals(Network("310", "026"), CarrierIdentifier.carrierFromIds(310, 26))
        assertEquals(Network("405", "025"), CarrierIdentifier.carrierFromIds(405, 25))
        assertEquals(Network("405", "10"), CarrierIdentifier.carrierFromIds(405, 10))
        assertEquals(Network("250", "01"), CarrierIdentifier.carrierFromIds(250, 1))
        assertNull(CarrierIdentifier.carrierFromIds(0, 1))
    }
}

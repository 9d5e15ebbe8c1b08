/*
 * Checks DeviceInfoProvider band names: GSM channel 600 is named by the country code passed in
 * ('310' versus '262'), and LTE channel 1300 maps to B3.
 */
package app.radio.band

import org.junit.Assert.assertEquals
import org.junit.Test

class DeviceInfoProviderTest {
    @Test
    fun namesBandsAndSplitsSharedGsmChannelsByCountry() {
        val provider = DeviceInfoProvider()
        assertEquals("PCS 1900", provider.gsmBand(600, "310"))
        assertEquals("DCS 1800", provider.gsmBand(600, "262"))
        assertEquals("B3: 1800", provider.lteBand(1300, null))
    }
}

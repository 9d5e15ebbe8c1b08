/*
 * Checks band detection and frequency-to-channel conversion for the 2.4, 6 and 60 GHz bands and
 * for a frequency outside all of them.
 */
package app.aldeno

import app.aldeno.WifiChannels.WifiBand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class WifiChannelsTest {
    @Test
    fun bandAndChannelOfFrequency() {
        // 2484 MHz maps to channel 14 in the 2.4 GHz band.
        assertEquals(14, WifiChannels.frequencyToChannel(WifiChannels.bandOf(2484), 2484))
        assertEquals(WifiBand.WIFI_BAND_6_GHZ, WifiChannels.bandOf(5955))
        assertEquals(1, WifiChannels.frequencyToChannel(WifiBand.WIFI_BAND_6_GHZ, 5955))
        assertEquals(2, WifiChannels.frequencyToChannel(WifiChannels.bandOf(60480), 60480))
        // 2413 MHz falls between channel centres, so no channel is returned.
        assertNull(WifiChannels.frequencyToChannel(WifiBand.WIFI_BAND_24_GHZ, 2413))
        assertEquals(WifiBand.UNSPECIFIED, WifiChannels.bandOf(900))
    }
}

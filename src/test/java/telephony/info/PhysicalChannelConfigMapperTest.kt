/*
 * Builds a PhysicalChannelConfig on Robolectric's framework classes and checks what
 * PhysicalChannelConfigMapper.convert keeps. The frequency range must be mapped to the app's
 * FrequencyRange2, the cell id and network type copied, and the downlink channel number, which was
 * never set, returned as null.
 */
package telephony.info

import android.telephony.PhysicalChannelConfig
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import cellstate.FrequencyRange2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhysicalChannelConfigMapperTest {
    @Test
    fun readsTheFrequencyRangeByReflectionWithNoDecodedNamesAndDropsUnknowns() {
        val config = PhysicalChannelConfig.Builder()
            .setNetworkType(TelephonyManager.NETWORK_TYPE_NR)
            .setFrequencyRange(ServiceState.FREQUENCY_RANGE_MID)
            .setPhysicalCellId(17)
            .setBand(78)
            .build()

        val mapped = PhysicalChannelConfigMapper.convert(config)

        assertEquals(FrequencyRange2.MID, mapped.frequencyRange)
        assertEquals(17, mapped.physicalCellId)
        assertEquals(TelephonyManager.NETWORK_TYPE_NR, mapped.networkType)
        assertNull(mapped.downlinkChannelNumber)
    }
}

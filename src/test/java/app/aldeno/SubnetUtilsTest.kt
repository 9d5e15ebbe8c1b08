/*
 * Checks SubnetUtils' address arithmetic on a /24 network and its MAC formatting.
 */
package app.aldeno

import org.junit.Assert.assertEquals
import org.junit.Test

class SubnetUtilsTest {
    @Test
    fun subnetRangeOfSlash24() {
        val info = SubnetUtils.getSubnetInfo(
            SubnetUtils.addressToInt("192.168.1.77"),
            SubnetUtils.prefixToNetmask(24),
        )
        assertEquals("192.168.1.0", SubnetUtils.intToAddress(info.network))
        assertEquals("192.168.1.1", SubnetUtils.intToAddress(info.low))
        assertEquals("192.168.1.254", SubnetUtils.intToAddress(info.high))
        // 256 addresses minus the network and broadcast addresses leave 254 hosts, from .1 to
        // .254.
        assertEquals(254, info.rangeSize)
        assertEquals(SubnetUtils.addressToInt("255.255.255.0"), SubnetUtils.prefixToNetmask(24))
        // Bytes are printed unsigned as two lowercase hex digits: -1 gives ff and -128 gives 80.
        assertEquals("0a:1b:ff:00:7f:80", SubnetUtils.macToString(byteArrayOf(10, 27, -1, 0, 127, -128)))
    }
}

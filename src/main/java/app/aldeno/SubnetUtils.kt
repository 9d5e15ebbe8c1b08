/*
 * Converts between dotted IPv4 text, byte arrays and ints, builds netmasks from prefix lengths and
 * derives a subnet's network, broadcast and usable host range. Wherever an address needs bit or
 * counting arithmetic, the code reverses its bytes into big-endian order, works there, then
 * reverses back.
 */
package app.aldeno

import java.nio.ByteBuffer

// IPv4 addresses are handled as ints with the first octet in the lowest byte.
object SubnetUtils {

    private val IPV4_PATTERN = Regex("^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$")

    fun addressToInt(address: String): Int {
        val matches = IPV4_PATTERN.matchEntire(address)

        if (matches != null) {
            var i = 0
            for (p in 1..4) {
                i = i or (matches.groupValues[p].toInt() and 0xff shl (4 - p) * 8)
            }
            return Integer.reverseBytes(i)
        } else {
            throw IllegalArgumentException()
        }
    }

    private fun toHex(b: Byte): CharSequence = String.format("%02x", b)

    fun macToString(bytes: ByteArray): String {
        if (bytes.size != 6) throw IllegalArgumentException()

        return bytes.joinToString(":") { toHex(it) }
    }

    fun intToBytes(i: Int): ByteArray {
        val bb = ByteBuffer.allocate(Int.SIZE_BYTES)
        bb.putInt(Integer.reverseBytes(i))
        return bb.array()
    }

    fun intToAddress(i: Int): String {
        val d = (i shr 24) and 255
        val c = (i shr 16) and 255
        val b = (i shr 8) and 255
        val a = i and 255

        return "$a.$b.$c.$d"
    }

    /**
     * Sets the top prefix bits big-endian, then reverses them: 24 gives 0xFFFFFF00 and then
     * 0x00FFFFFF, and 0 gives 0.
     */
    fun prefixToNetmask(prefix: Short): Int {
        var bitmask = 0
        for (i in 0..<prefix) {
            bitmask = bitmask or (1 shl (31 - i))
        }
        return Integer.reverseBytes(bitmask)
    }

    data class SubnetInfo(
        val address: Int,
        val netmask: Int,
        val network: Int,
        val broadcast: Int,
        val low: Int,
        val high: Int
    ) {
        val rangeSize: Int get() = Integer.reverseBytes(broadcast) - Integer.reverseBytes(low)
    }

    fun getSubnetInfo(address: Int, netmask: Int): SubnetInfo {
        val low = address and netmask
        val high = low or netmask.inv()

        return SubnetInfo(
            address,
            netmask,
            low,
            high,
            Integer.reverseBytes(Integer.reverseBytes(low) + 1),
            Integer.reverseBytes(Integer.reverseBytes(high) - 1)
        )
    }

}

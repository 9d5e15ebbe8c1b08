/*
 * Represents a 128-bit UUID as two longs that can only be built through the companion. The
 * companion reuses a shared NIL instance for an all-zero pair and parses 32- or 36-character text.
 * Ordering, equality and hashing all work on the two halves, and toString returns the 36-character
 * hyphenated form from canonicalString.
 */
package uuid

import java.io.Serializable

import lm.s_2

import ol.d0_2

class Uuid : Comparable<Uuid>, Serializable {
    override fun compareTo(other: Uuid): Int = compare(other)
    private val mostSignificantBits: Long
    private val leastSignificantBits: Long
    private constructor(mostSigBits: Long, leastSigBits: Long) {
        this.mostSignificantBits = mostSigBits
        this.leastSignificantBits = leastSigBits
    }
    // Compares both halves as unsigned values, most significant half first.
    fun compare(other: Uuid): Int {
        // Raw equality of the high halves alone picks the branch. The high halves decide whenever
        // they differ, and the low halves are compared only when the high halves match.
        return if (mostSignificantBits != other.mostSignificantBits) {
            java.lang.Long.compareUnsigned(d0_2.b(mostSignificantBits), d0_2.b(other.mostSignificantBits))
        } else {
            java.lang.Long.compareUnsigned(d0_2.b(leastSignificantBits), d0_2.b(other.leastSignificantBits))
        }
    }

    fun canonicalString(): String {
        // The dashes at indices 8, 13, 18 and 23 leave hex runs of 8, 4, 4, 4 and 12 characters,
        // filling all 36 bytes. Each writeHex pair (0,4), (4,6), (6,8), (0,2) and (2,8) spans 4,
        // 2, 2, 2 and 6, exactly half those run lengths.
        val content = ByteArray(36)

        UuidFormat.writeHex(mostSignificantBits, content, 0, 0, 4)
        content[8] = '-'.code.toByte()
        UuidFormat.writeHex(mostSignificantBits, content, 9, 4, 6)
        content[13] = '-'.code.toByte()
        UuidFormat.writeHex(mostSignificantBits, content, 14, 6, 8)
        content[18] = '-'.code.toByte()
        UuidFormat.writeHex(leastSignificantBits, content, 19, 0, 2)
        content[23] = '-'.code.toByte()
        UuidFormat.writeHex(leastSignificantBits, content, 24, 2, 8)
        return s_2.D(content)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is Uuid) {
            return false
        } else {
            return mostSignificantBits == other.mostSignificantBits && leastSignificantBits == other.leastSignificantBits
        }
    }

    override fun hashCode(): Int {
        // Equal UUIDs hash alike, but different ones can collide. For example, fromLongs(1, 1) and
        // NIL both XOR to 0.
        return (mostSignificantBits xor leastSignificantBits).hashCode()
    }

    override fun toString(): String {
        return canonicalString()
    }

    companion object {
        val NIL: Uuid = Uuid(0, 0)

        fun fromLongs(mostSigBits: Long, leastSigBits: Long): Uuid {
            // An all-zero pair returns the shared NIL, so fromLongs(0, 0) === NIL.
            return if (mostSigBits == 0L && leastSigBits == 0L)
                NIL
            else
                Uuid(mostSigBits, leastSigBits)
        }

        fun parse(uuidString: String): Uuid {
            val size = uuidString.length
            // Only the length picks the parser. A 34-character string fails here before any
            // character is inspected, and the message ends with its full length.
            return if (size == 32)
                UuidFormat.parseCompact(uuidString)
            else if (size == 36)
                UuidFormat.parseHyphenated(uuidString)
            else
                throw IllegalArgumentException(
                    "Expected either a 36-char string in the standard hex-and-dash UUID format or a 32-char hexadecimal string, but was \""
                            + TextUtils.truncate(uuidString, 64) + "\" of length " + uuidString.length
                )
        }
    }
}

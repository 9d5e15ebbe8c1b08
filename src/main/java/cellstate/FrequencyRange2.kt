/*
 * Maps integer codes to frequency ranges; fromValue gives null for unknown codes.
 */
package cellstate

enum class FrequencyRange2(val value: Int) {
    LOW(1),
    MID(2),
    HIGH(3),
    MMWAVE(4);

    companion object FrequencyRangeCompanion {
        fun fromValue(value: Int) = entries.firstOrNull { it.value == value }
    }
}

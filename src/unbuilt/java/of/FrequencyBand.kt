/*
 * Maps integer codes 1 through 4 to frequency bands; any other code gives null.
 */
package of

enum class FrequencyBand(val value: Int) {
    LOW(1),
    MID(2),
    HIGH(3),
    MMWAVE(4);

    companion object {
        fun fromValue(value: Int): FrequencyBand? {
            return entries.firstOrNull { it.value == value }
        }
    }
}

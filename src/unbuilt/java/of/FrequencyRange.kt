/*
 * Maps integer codes 0 through 4 to frequency ranges.
 */
package of

enum class FrequencyRange(val value: Int) {
    UNKNOWN(0),
    LOW(1),
    MID(2),
    HIGH(3),
    MM_WAVE(4);

    companion object {
        /**
         * Unmatched codes, e.g. 7, return UNKNOWN instead of null.
         */
        fun fromValue(value: Int): FrequencyRange =
            entries.find { it.value == value } ?: UNKNOWN
    }
}

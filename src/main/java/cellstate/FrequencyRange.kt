package cellstate

/**
 * Frequency range of a cell, by its code.
 */
enum class FrequencyRange(val code: Int) {

    UNKNOWN(0),

    LOW(1),

    MID(2),

    HIGH(3),

    MM_WAVE(4);

    companion object {
        /**
         * An unmatched code maps to UNKNOWN rather than null.
         */
        fun fromCode(code: Int): FrequencyRange =
            entries.find { it.code == code } ?: UNKNOWN
    }
}

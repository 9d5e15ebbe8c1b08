package of

/**
 * Strings keep leading zeros, so MNC "01" and "001" stay distinct.
 */
data class Network(
    val mcc: String,        // 3-digit Mobile Country Code, 1..999
    val mnc: String        // 2 or 3-digit Mobile Network Code, 0..999
) {
    companion object {
        val MCC_RANGE = 1..999
        val MNC_RANGE = 0..999
    }
}

/*
 * Holds one network's codes, name, country, visibility and cell count.
 */
package app.mapsearch.model

data class MapSearchNetworkUiModel(
    val isVisible: Boolean,
    val mcc: Int,
    val mnc: Int,
    val name: String?,
    val country: String?,
    val cellCount: Int
) {
    /**
     * E.g. mcc 310 and mnc 26 give "310;26", with no zero padding.
     */
    val mccMnc: String
        get() = "$mcc;$mnc"
}

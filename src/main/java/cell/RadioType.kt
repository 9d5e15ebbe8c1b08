/*
 * Radio technologies, each carrying its lowercase name as its value.
 */
package cell

enum class RadioType(val value: String) {
    GSM("gsm"),
    UMTS("umts"),
    LTE("lte"),
    NR("nr"),
    CDMA("cdma"),
}

/*
 * Turns a null or empty radio info string into the text "unknown".
 */
package app.radio

object RadioInfoFormatter {
    fun getInfoOrUnknown(info: String?): String = if (info.isNullOrEmpty()) "unknown" else info
}

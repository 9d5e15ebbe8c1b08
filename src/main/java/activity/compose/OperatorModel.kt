/*
 * Holds a mobile country and network code pair; toKey joins them, e.g. "1" and "2" give "1;2", or
 * returns null if either is missing.
 */
package activity.compose

data class OperatorModel(val mcc: String?, val mnc: String?) {
    fun toKey(): String? {
        if (mcc != null && mnc != null)
            return "$mcc;$mnc"
        return null
    }
}

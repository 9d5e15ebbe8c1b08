/*
 * Maps integer codes 1 and 2 to WWAN or WLAN access types; other codes give null.
 */
package of

enum class RadioAccessType(val value: Int) {
    WWAN(1),
    WLAN(2);

    companion object {
        fun fromValue(value: Int): RadioAccessType? {
            return entries.firstOrNull { it.value == value }
        }
    }
}

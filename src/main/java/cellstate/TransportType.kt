/*
 * Maps codes 1 and 2 to WWAN and WLAN; unknown codes give null.
 */
package cellstate

enum class TransportType(val value: Int) {
    WWAN(1),
    WLAN(2);

    companion object TransportTypeCompanion {
        fun fromValue(value: Int) = entries.firstOrNull { it.value == value }
    }
}

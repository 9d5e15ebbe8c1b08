/*
 * Maps integer data-connection state codes 0 through 5 to named states.
 */
package of

enum class DataConnectionState(val value: Int) {
    DISCONNECTED(0),
    CONNECTING(1),
    CONNECTED(2),
    SUSPENDED(3),
    DISCONNECTING(4),
    HANDOVER(5);

    companion object {
        fun fromValue(value: Int): DataConnectionState? {
            // Linear scan over entries; unmatched codes yield null.
            return entries.firstOrNull { it.value == value }
        }
    }
}

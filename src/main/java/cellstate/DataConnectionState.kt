/*
 * Maps integer data connection state codes 0 to 5 to named entries.
 */
package cellstate

enum class DataConnectionState(val code: Int) {

    DISCONNECTED(0),
    CONNECTING(1),
    CONNECTED(2),
    SUSPENDED(3),
    DISCONNECTING(4),
    HANDOVER(5);

    companion object {
        /**
         * Returns null for any code outside 0..5 instead of a default entry.
         */
        fun fromCode(code: Int): DataConnectionState? =
            entries.firstOrNull { it.code == code }
    }
}

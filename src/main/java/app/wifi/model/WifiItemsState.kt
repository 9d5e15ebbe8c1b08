/*
 * Keeps the connected network, if any, beside the full list of scanned items.
 */
package app.wifi.model

data class WifiItemsState(
    val connectedItem: WifiItem?,
    val items: List<WifiItem>
)

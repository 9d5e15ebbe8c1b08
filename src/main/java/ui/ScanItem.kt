/*
 * Holds one found host's address, identity details and role in the scan.
 */
package ui

data class ScanItem(
    val address: Int,
    val ipAddress: String,
    val hardwareAddress: String?,
    val vendorName: String?,
    val hostName: String?,
    val hostType: HostType
) {
    enum class HostType { GATEWAY, SELF, OTHER }
}

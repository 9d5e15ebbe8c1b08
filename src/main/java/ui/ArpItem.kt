/*
 * Holds one ARP table row: an IP address and its hardware address.
 */
package ui

data class ArpItem(
        val ipAddress: String,
        val hardwareAddress: String
)

package ui

import app.aldeno.SubnetUtils

// value keeps Android's order (first octet in the lowest byte), as WifiInfo and DhcpInfo give it.
data class Ipv4Address(val value: Int) {
    val text: String get() = SubnetUtils.intToAddress(value)
}

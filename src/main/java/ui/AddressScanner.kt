/*
 * Finds hosts on the current Wi-Fi subnet and streams each one as a ScanItem, while sending
 * progress percentages on a side channel. scanAddresses builds a NetworkInfo from the Wi-Fi
 * manager, sends the device's own item, then copies the ARP table into a map. It launches one
 * coroutine per subnet address: each pings its address, builds items for hosts that answer, and
 * raises a shared counter that drives progress.
 */
package ui

import android.net.wifi.WifiManager
import android.os.Build
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import app.aldeno.ArpHostLookup
import app.aldeno.SubnetUtils
import app.aldeno.VendorLookup
import coroutines.IoDispatcher
import javax.inject.Inject

class AddressScanner @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val wifiManager: WifiManager,
    private val wifiVendors: VendorLookup
) {

    /**
     * Snapshot of the local network, taken once per scan and read by every probe coroutine.
     */
    private data class NetworkInfo(
        val selfIpAddress: Ipv4Address,
        val selfHardwareAddress: String?,
        val gatewayIpAddress: Ipv4Address,
        val gatewayHardwareAddress: String?,
        val subnetInfo: SubnetUtils.SubnetInfo
    )

    /**
     * Picks the ARP source by API level: Q and later use IpNeighReader, older releases
     * ProcArpReader; each call makes a new reader.
     */
    private fun selectArpReader(): ArpReader {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) IpNeighReader() else ProcArpReader()
    }

    private fun buildNetworkInfo(): NetworkInfo {
        val dhcpInfo = wifiManager.dhcpInfo
        val wifiInfo = wifiManager.connectionInfo
        Logger.info("createNetworkInfo: dhcpInfo=$dhcpInfo, wifiInfo=$wifiInfo")

        val selfIpAddress = Ipv4Address(wifiInfo.ipAddress)
        val selfHardwareAddress = getWifiMacAddress()
        val gatewayIpAddress = Ipv4Address(dhcpInfo.gateway)
        val gatewayHardwareAddress = wifiInfo.bssid

        // The netmask falls back in order: the DHCP value, then the prefix of the interface
        // holding the device's own address, then a /24 mask, with zero meaning unknown at each
        // step.
        var netmask: Int = dhcpInfo.netmask
        if (netmask == 0) netmask = findPrefixLength(selfIpAddress.value)
        if (netmask == 0) netmask = SubnetUtils.addressToInt("255.255.255.0")
        val subnetInfo = SubnetUtils.getSubnetInfo(selfIpAddress.value, netmask)

        return NetworkInfo(
            selfIpAddress,
            selfHardwareAddress,
            gatewayIpAddress,
            gatewayHardwareAddress,
            subnetInfo
        )
    }

    private fun buildScanItem(
        networkInfo: NetworkInfo,
        ipAddressObj: Ipv4Address,
        hardwareAddressIn: String?,
        hostNameIn: String?
    ): ScanItem {
        // A host counts as the gateway when its address text matches the DHCP gateway; only then
        // is a missing hardware address filled from the connection's BSSID.
        val hostType = if (ipAddressObj.text == networkInfo.gatewayIpAddress.text) ScanItem.HostType.GATEWAY else ScanItem.HostType.OTHER
        val hardwareAddress = if (hardwareAddressIn == null && hostType == ScanItem.HostType.GATEWAY) networkInfo.gatewayHardwareAddress else hardwareAddressIn
        val vendorName = hardwareAddress?.let { wifiVendors.lookupVendor(it) }
        var hostName = hostNameIn
        // On API O and later, a reverse lookup runs when the name is missing or is just the
        // address text, passing the gateway address; any exception is logged and leaves the name
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (hostName == null || ipAddressObj.text == hostName)) {
            try {
                hostName = ReverseDnsLookup.lookupHostname(ipAddressObj.text, arrayOf(networkInfo.gatewayIpAddress.text))
            } catch (e: Exception) {
                Logger.error(e)
                hostName = null
            }
        }
        return ScanItem(ipAddressObj.value, ipAddressObj.text, hardwareAddress, vendorName, hostName, hostType)
    }

    /**
     * The device's own entry uses the local Wi-Fi hardware address, no vendor, and the build
     * manufacturer and model as its name.
     */
    private fun buildSelfScanItem(networkInfo: NetworkInfo): ScanItem {
        return ScanItem(
            networkInfo.selfIpAddress.value,
            networkInfo.selfIpAddress.text,
            networkInfo.selfHardwareAddress,
            null,
            Build.MANUFACTURER + " " + Build.MODEL,
            ScanItem.HostType.SELF
        )
    }

    private fun findPrefixLength(ipAddress: Int): Int {
        val inetAddress = InetAddress.getByAddress(SubnetUtils.intToBytes(ipAddress))
        val nicA = NetworkInterface.getByInetAddress(inetAddress)
        // Turns the prefix length of the first IPv4 interface address into a netmask integer; with
        // no interface found it yields 0, so the caller falls back.
        return nicA?.interfaceAddresses?.first { it.address is Inet4Address }?.networkPrefixLength?.let { SubnetUtils.prefixToNetmask(it) } ?: 0
    }

    private fun getWifiMacAddress(): String {
        // Takes the interface named wlan0, compared case-insensitively; if there is none, or it
        // has no hardware address, the fixed default string is returned.
        return Collections.list(NetworkInterface.getNetworkInterfaces()).filter { nic -> "wlan0".equals(nic.getName(), true) }.map { it.hardwareAddress?.let(SubnetUtils::macToString) }.firstOrNull()
            ?: "02:00:00:00:00:00"
    }

    /**
     * Each address probe is a child coroutine of the channelFlow, so the flow completes only after
     * every probe has finished; progressChannel is sent to but never closed here.
     */
    fun scanAddresses(progressChannel: SendChannel<Int>): Flow<ScanItem> = channelFlow {
        val networkInfo = buildNetworkInfo()
        Logger.info("getAddressesFlow: networkInfo=$networkInfo")

        // emit self item first
        send(buildSelfScanItem(networkInfo))

        // Read ARP entries via strategy
        val map = mutableMapOf<String, String?>()
        // ARP entries are read before probing, and again for a found host missing from them;
        // later duplicates for the same IP overwrite earlier ones.
        selectArpReader().readEntries().forEach { e ->
            map[e.ipAddress] = e.hardwareAddress
        }

        // Start parallel ARP lookups
        val completedLookupCounter = AtomicInteger(0)
        val lastPercentLogged = AtomicInteger(0)
        val progressLock = Mutex()
        // low and high are byte-reversed so the integer range steps through consecutive addresses,
        // and each value is reversed back before it becomes an Ipv4Address.
        val firstAddress = Integer.reverseBytes(networkInfo.subnetInfo.low)
        val lastAddress = Integer.reverseBytes(networkInfo.subnetInfo.high)
        val addressRangeSize = networkInfo.subnetInfo.rangeSize

        (firstAddress..lastAddress).map { Integer.reverseBytes(it) }.forEach { addressInt ->
            launch {
                val ipAddressObj = Ipv4Address(addressInt)
                // The own address is not pinged, since its item was already sent, but it still
                // counts toward progress.
                if (ipAddressObj.text != networkInfo.selfIpAddress.text) {

                    val arpHostLookupResult = ArpHostLookup.ping(ipAddressObj.text)
                    if (arpHostLookupResult.isOk) {

                        // The hardware address comes from the snapshot map, or else from a fresh
                        // ARP read taken after the ping, using the last entry for this address.
                        var hardwareAddress = map[ipAddressObj.text]
                            ?: selectArpReader().readEntries().lastOrNull { it.ipAddress == ipAddressObj.text }?.hardwareAddress
                        var hostName = arpHostLookupResult.hostName
                        Logger.info("getAddressesFlow: ipAddress=${ipAddressObj.text}, hardwareAddress=$hardwareAddress, hostName=$hostName")

                        send(buildScanItem(networkInfo, ipAddressObj, hardwareAddress, hostName))
                    }
                }

                val completedLookup = completedLookupCounter.incrementAndGet()
                // The percent is truncated: with rangeSize 254, 13 completions give 5.11 and so 5,
                // while 12 give 4.72 and so 4, which is not sent.
                val percentLookup = (completedLookup * 100.0f / addressRangeSize).toInt()
                // Progress is sent only on a rise to a multiple of 5, so at most about 20 updates
                // go out. The check and the send hold one lock, so the sends rise in order and the
                // last one is 100.
                if (percentLookup % 5 == 0) {
                    progressLock.withLock {
                        if (percentLookup > lastPercentLogged.get()) {
                            lastPercentLogged.set(percentLookup)
                            progressChannel.send(lastPercentLogged.get())
                        }
                    }
                }

            }
        }

    }.flowOn(dispatcher)
}

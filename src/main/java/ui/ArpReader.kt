package ui

// One way of reading the kernel's ARP table; AddressScanner picks one by API level.
interface ArpReader {
    fun readEntries(): List<ArpItem>
}

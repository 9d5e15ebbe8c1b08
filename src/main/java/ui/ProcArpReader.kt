/*
 * Parses the kernel ARP table file line by line into ArpItem values. Errors are logged rather than
 * thrown, so callers get whatever list was built so far.
 */
package ui

import logging.Logger
import java.io.BufferedReader
import java.io.FileReader

/**
 * Reads the ARP table from /proc/net/arp, keeping only entries whose flags column is 0x2.
 */
class ProcArpReader : ArpReader {

    companion object {
        private val ARP_LINE_PATTERN = Regex("^((?:[0-9]{1,3}\\.){3}[0-9]{1,3})\\s+0x1\\s+(0x\\d+)\\s+((?:[0-9A-Fa-f]{2}[:]){5}(?:[0-9A-Fa-f]{2}))\\s+\\*\\s+\\w+$")
    }

    override fun readEntries(): List<ArpItem> {
        val items = mutableListOf<ArpItem>()

        try {
            FileReader("/proc/net/arp").use { input ->
                BufferedReader(input).use { output ->
                    for (line in output.readLines()) {
                        Logger.debug("line=$line")

                        ARP_LINE_PATTERN.matchEntire(line)?.apply {
                            // Group 1 is the IP, 2 the flags, 3 the MAC.
                            if ("0x2" == this.groupValues[2]) {
                                items.add(ArpItem(this.groupValues[1], this.groupValues[3]))
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }


        return items
    }
}

package ui

import logging.Logger
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * A line from "ip neigh" usually looks like this:
 *
 * 10.0.1.19 dev wlan0 lladdr 00:00:5e:00:53:01 STALE
 *
 * However if the IP is not currently in the ARP cache then it will look like this:
 *
 * 10.0.0.123 dev wlan0  INCOMPLETE
 */
class IpNeighReader : ArpReader {

    companion object {
        /**
         * Only matches wlan0 lines that carry an lladdr; INCOMPLETE lines have no lladdr and never
         * match.
         */
        private val IP_NEIGH_PATTERN = Regex("^((?:[0-9]{1,3}\\.){3}[0-9]{1,3})\\sdev\\swlan0\\slladdr\\s((?:[0-9A-Fa-f]{2}[:]){5}(?:[0-9A-Fa-f]{2}))\\s(\\w+)$")
    }

    override fun readEntries(): List<ArpItem> {
        val items = mutableListOf<ArpItem>()

        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec("ip neigh")

            process.inputStream.use { inputStream ->
                InputStreamReader(inputStream).use { inputReader ->
                    BufferedReader(inputReader).use { bufferedReader ->
                        for (line in bufferedReader.readLines()) {
                            Logger.debug("line=$line")

                            IP_NEIGH_PATTERN.matchEntire(line)?.apply {
                                // Group 3 is the neighbour state word; INCOMPLETE and FAILED
                                // entries are dropped, others such as STALE or REACHABLE are kept.
                                if (!this.groupValues[3].contains("INCOMPLETE") && !this.groupValues[3].contains("FAILED")) {
                                    items.add(ArpItem(this.groupValues[1], this.groupValues[2]))
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is logged and whatever entries were parsed so far are returned, possibly
            // an empty list.
            Logger.error(e)
        } finally {
            // Runs whether or not reading succeeded, so the child process is always ended; null if
            // exec itself threw.
            process?.destroy()
        }

        return items
    }
}

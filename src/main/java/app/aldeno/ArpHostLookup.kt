/*
 * Resolves a name or address, tests reachability with a 300 ms timeout and reports the canonical
 * host name when it answers.
 */
package app.aldeno

import logging.Logger
import java.net.InetAddress

object ArpHostLookup {

    data class PingResult(
        val isOk: Boolean = false,
        val hostName: String? = null,
    )

    fun ping(address: String): PingResult {
        try {
            val inetAddress = InetAddress.getByName(address)
            if (inetAddress.isReachable(300)) {
                return PingResult(true, inetAddress.canonicalHostName)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        /**
         * An unreachable host and any caught error both end here with isOk false.
         */
        return PingResult()
    }

}

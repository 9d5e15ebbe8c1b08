/*
 * Resolves a host or IP address to a name by a DNS PTR query, optionally against given servers.
 */
package ui

import org.xbill.DNS.ExtendedResolver
import org.xbill.DNS.Lookup
import org.xbill.DNS.PTRRecord
import org.xbill.DNS.ReverseMap
import org.xbill.DNS.Type
import java.net.InetAddress
import java.net.UnknownHostException

object ReverseDnsLookup {

    @Throws(UnknownHostException::class)
    fun lookupHostname(host: String, servers: Array<String>?): String {
        val address = InetAddress.getByName(host)
        val name = ReverseMap.fromAddress(address)

        val lookup = Lookup(name, Type.PTR)
        if (servers != null) {
            lookup.setResolver(ExtendedResolver(servers))
        }

        // A null result means no answer and becomes UnknownHostException.
        val records = lookup.run() ?: throw UnknownHostException()

        // Only the first record is used; toString(true) omits the trailing dot.
        return (records[0] as PTRRecord).target.toString(true)
    }
}

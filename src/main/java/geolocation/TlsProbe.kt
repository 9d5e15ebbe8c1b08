/*
 * Reports whether a TLS handshake with host and port succeeds, using the default SSL socket
 * factory; any IOException is logged and yields false.
 */
package geolocation

import java.io.IOException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import logging.Logger

class TlsProbe {
    fun canConnectTls(host: String, port: Int = 443): Boolean {
        return try {
            (SSLSocketFactory.getDefault() as SSLSocketFactory).createSocket(host, port).use { socket ->
                (socket as SSLSocket).startHandshake()
            }
            true
        } catch (e: IOException) {
            Logger.error(e)
            false
        }
    }
}

/*
 * Checks whether a TLS handshake with the given host and port (443 by default) succeeds. An
 * IOException while connecting or handshaking is logged and yields false.
 */
package app.net

import java.io.IOException
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import logging.Logger

class SslProbe {
    fun isReachable(host: String, port: Int = 443): Boolean {
        val factory = SSLSocketFactory.getDefault() as SSLSocketFactory
        val socket: Socket
        try {
            socket = factory.createSocket(host, port)
        } catch (e: IOException) {
            Logger.error(e)
            return false
        }
        return try {
            // use closes the socket whether or not the handshake throws.
            socket.use {
                (it as SSLSocket).startHandshake()
            }
            true
        } catch (e: IOException) {
            Logger.error(e)
            false
        }
    }
}

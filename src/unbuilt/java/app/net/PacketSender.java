/*
 * Declares one asynchronous send of a message and a byte payload between two socket addresses,
 * bounded by a timeout and returning a raw CompletableFuture.
 */
package app.net;

import io.Message;

import j$.time.Duration;

import java.net.InetSocketAddress;
import java.util.concurrent.CompletableFuture;

public interface PacketSender {
    CompletableFuture send(InetSocketAddress source, InetSocketAddress destination, Message message, byte[] payload, Duration timeout);
}

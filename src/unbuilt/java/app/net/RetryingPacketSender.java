/*
 * Declares a send like PacketSender.send that also takes a retry count, returning a raw
 * CompletableFuture for the result.
 */
package app.net;

import io.Message;

import j$.time.Duration;

import java.net.InetSocketAddress;
import java.util.concurrent.CompletableFuture;

public interface RetryingPacketSender {
    CompletableFuture sendWithRetries(InetSocketAddress source, InetSocketAddress destination, Message message, byte[] payload, int retries, Duration timeout);
}

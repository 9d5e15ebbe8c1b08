/*
 * Declares a source for a plain PacketSender and for a RetryingPacketSender.
 */
package app.net;

public interface PacketSenderFactory {
    PacketSender getSender();
    RetryingPacketSender getRetryingSender();
}

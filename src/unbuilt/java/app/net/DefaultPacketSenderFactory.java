/*
 * Returns one static NetworkClient from both getters, and every factory instance shares it, so
 * plain and retrying sends go through one object.
 */
package app.net;

import io.NetworkClient;

public class DefaultPacketSenderFactory implements PacketSenderFactory {
    private static final NetworkClient client = new NetworkClient();

    @Override
    public RetryingPacketSender getRetryingSender() { return client; }

    @Override
    public PacketSender getSender(){
        return client;
    }
}

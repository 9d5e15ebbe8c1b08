/*
 * Immutable holder pairing a j9.a_2 payload with a name and a long timestamp, all in public final
 * fields.
 */
package app.measurement;

public final class TimestampedEvent {
    public final j9.a_2 payload;
    public final String name;
    public final long timestamp;

    public TimestampedEvent(j9.a_2 payload, String name, long timestamp) {
        this.payload = payload;
        this.name = name;
        this.timestamp = timestamp;
    }
}

/*
 * Serialization error type; because it is an IllegalArgumentException, handlers for that type
 * catch it too.
 */
package gn;

public class SerializationException extends IllegalArgumentException {
    public SerializationException(String str) {
        super(str);
    }

    public SerializationException(String str, Throwable th) {
        super(str, th);
    }
}

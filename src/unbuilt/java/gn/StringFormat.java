/*
 * Format that encodes a value to a String with a given strategy.
 */
package gn;

public interface StringFormat extends SerialFormat {
    String encodeToString(SerializationStrategy strategy, Object value);
}

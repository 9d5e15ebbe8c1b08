/*
 * Unknown-field error; the int constructor turns index 3 into "An unknown field for index 3".
 */
package gn;

public final class UnknownFieldException extends SerializationException {
    public UnknownFieldException(int i) {
        this("An unknown field for index " + i);
    }

    public UnknownFieldException(String str) {
        super(str);
    }
}

/*
 * Holds one static method whose body does nothing when called.
 */
package app.measurement;

public abstract class NoOpUtils {
    public static void noop() {
    }
}

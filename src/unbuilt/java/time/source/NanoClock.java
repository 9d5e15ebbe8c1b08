/*
 * Interface with one method that returns a long nanosecond reading.
 */
package time.source;

public interface NanoClock {
    long nanoTime();
}

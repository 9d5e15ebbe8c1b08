/*
 * Singleton MarkSource that measures time as System.nanoTime() minus a start value captured once
 * at class initialization. It passes that offset to k_2.a_2 and h_2 helpers.
 */
package time.source;

import time.source.a_2;
import time.source.e_2;
import time.source.h_2;
import time.source.k_2;

public final class MonotonicTimeSource implements MarkSource {
    public static final MonotonicTimeSource INSTANCE = new MonotonicTimeSource();
    /**
     * Captured once during class initialization, so every reading measures from the same origin.
     * nanoTime values are meaningful only as differences.
     */
    private static final long startNanos = System.nanoTime();

    private MonotonicTimeSource() {
    }

    private final long elapsedSinceStart() {
        return System.nanoTime() - startNanos;
    }

    @Override
    public a_2 markNow() {
        // Marks are built from readNanos, so they share the origin set by startNanos.
        return k_2.a_2.b(readNanos());
    }

    public final long nanosBetween(long startNanos, long endNanos) {
        // Unlike nanosSince, this does not read the clock, because both arguments come from the
        // caller.
        return h_2.d(startNanos, endNanos, e_2.NANOSECONDS);
    }

    public final long nanosSince(long previous) {
        return h_2.b(elapsedSinceStart(), previous, e_2.NANOSECONDS);
    }

    public long readNanos() {
        return k_2.a_2.e(elapsedSinceStart());
    }

    @Override
    public String toString() {
        return "TimeSource(System.nanoTime())";
    }
}

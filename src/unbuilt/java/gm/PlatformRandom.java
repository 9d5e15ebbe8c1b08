/*
 * Adapts the java.util.Random from getImpl to AbstractRandom. nextBits draws one nextInt and
 * passes it with bitCount to takeUpperBits; the other methods delegate directly.
 */
package gm;

import java.util.Random;

public abstract class PlatformRandom extends AbstractRandom {
    public abstract Random getImpl();

    @Override
    public int nextBits(int bitCount) {
        return NumbersKt.takeUpperBits(getImpl().nextInt(), bitCount);
    }

    @Override
    public int nextInt() {
        return getImpl().nextInt();
    }

    @Override
    public long nextLong() {
        return getImpl().nextLong();
    }

    @Override
    public int nextInt(int until) {
        return getImpl().nextInt(until);
    }
}

/*
 * Chooses an offset from three sizes and a direction flag among four cases; the reversed helpers
 * only invert the flag before delegating.
 */
package app.ui2;

public abstract class RangeMath {

    private static final int reversedDistance(int from, int to, boolean reverse) {
        return distanceFrom(from, to, !reverse);
    }

    public static final int computeOffset(int viewportSize, int contentSize, int offset, boolean isRtl) {
        // Here the result is 0 when isRtl, else offset minus contentSize: contentSize 80 and
        // offset 50 give -30 left to right.
        if (contentSize >= offset) {
            return distanceFrom(contentSize, offset, isRtl);
        }

        // Left to right, contentSize <= viewportSize gives viewportSize - contentSize, so 100, 50,
        // 80 gives 50. Right to left, this checks offset - contentSize > viewportSize and gives
        // viewportSize.
        if (isBetweenReversed(viewportSize, contentSize, offset, isRtl)) {
            return remainingFrom(viewportSize, contentSize, isRtl);
        }
        // The mirror test: left to right, 100, 150, 300 has 150 > 100 and gives 100.
        if (isBetween(viewportSize, contentSize, offset, isRtl)) {
            return reversedRemaining(viewportSize, contentSize, isRtl);
        }

        // Otherwise the result is 0 left to right, or offset - contentSize right to left.
        return reversedDistance(contentSize, offset, isRtl);
    }

    public static int computeOffsetWithDefault(int viewportSize, int contentSize, int offset, boolean isRtl, int mask, Object ignored) {
        // Bit 8 of mask forces isRtl to true, whatever value was passed.
        return computeOffset(viewportSize, contentSize, offset, (mask & 8) != 0 ? true : isRtl);
    }

    private static final int reversedRemaining(int viewportSize, int contentSize, boolean isRtl) {
        return remainingFrom(viewportSize, contentSize, !isRtl);
    }

    private static final int remainingFrom(int viewportSize, int contentSize, boolean isRtl) {
        int result = isRtl ? viewportSize : viewportSize - contentSize;
        return result;
    }

    private static final int distanceFrom(int viewportSize, int contentSize, boolean isRtl) {
        int result = isRtl ? 0 : contentSize - viewportSize;
        return result;
    }

    private static final boolean isBetweenReversed(int viewportSize, int contentSize, int threshold, boolean isRtl) {
        boolean result;
        result = isBetween(viewportSize, contentSize, threshold, !isRtl);
        return result;
    }

    private static final boolean isBetween(int viewportSize, int contentSize, int threshold, boolean isRtl) {
        boolean result;
        if (isRtl) {
            result = contentSize <= viewportSize;
        } else {
            result = threshold - contentSize > viewportSize;
        }
        return result;
    }
}

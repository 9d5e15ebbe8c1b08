/*
 * Turns a current and a maximum volume into a ratio clamped to the range 0 to 1.
 */
package app.volume;

public class VolumeRatio {
    public float computeRatio(int current, int max) {
        // Zero or negative inputs return 0, which also avoids dividing by zero.
        if (max <= 0 || current <= 0) {
            return 0f;
        }
        float ratio = (float) current / max;
        // For example, 7 of 15 gives about 0.467, and 20 of 15 is clamped to 1.
        if (ratio > 1f) {
            return 1f;
        }
        return ratio;
    }
}

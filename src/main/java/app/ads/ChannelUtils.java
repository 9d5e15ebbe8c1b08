/*
 * Static helpers for display math: dp-to-pixel scaling, meter/yard distance and m/s speed
 * conversion keyed on a UnitsOfMeasurement value, a red-to-green hue gradient, null-tolerant
 * equality and big-endian int packing. The unit helpers test only for IMPERIAL, so any other unit
 * value, null included, takes the metric branch.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import java.util.Objects;

import app.quadano.UnitsOfMeasurement;

public abstract class ChannelUtils {

    /**
     * Scales by the display density from the context's resources, so at density 2.0, 8 dp gives
     * 16.0 px; the result is a float and is not rounded.
     */
    static public float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Converts m/s to mph: 3600 s/h ÷ 1609.344 m/mi ≈ 2.236936.
     */
    private static final float MS_TO_MILE_COEFFICIENT = 2.236936f;

    // One yard is 0.9144 m.
    public static int distanceFromMeters(
            UnitsOfMeasurement unitsOfMeasurement,
            float distance) {
        // Rounds to the nearest whole unit: 100 m gives 109.36 yd, returned as 109 with IMPERIAL,
        // while 100.4 gives 100 for any other unit.
        return Math.round(
                unitsOfMeasurement == UnitsOfMeasurement.IMPERIAL
                        ? distance / 0.9144f
                        : distance);
    }

    public static int distanceToMeters(
            UnitsOfMeasurement unitsOfMeasurement,
            float distance) {
        // Inverse of distanceFromMeters with the same rounding, so a round trip can drift: 1.4
        // yd-rounding to 2 yd then gives 1.83 m, returned as 2 rather than 1.
        return Math.round(
                unitsOfMeasurement == UnitsOfMeasurement.IMPERIAL
                        ? distance * 0.9144f
                        : distance);
    }

    public static boolean equalsSafe(
            Object value,
            Object value1) {
        // Returns true when both are null, false when only one is, otherwise the first argument's
        // equals result.
        return Objects.equals(value, value1);
    }

    public static int hueToColor(float huePercent) {
        float[] hsv = new float[3];
        // Maps 0..1 onto hue 0..120 degrees at full saturation and value: 0 gives red, 0.5 gives
        // hue 60 (yellow), 1 gives green.
        float hueValue = 120.0f * huePercent;
        hsv[0] = hueValue;
        hsv[1] = 1.0f;
        hsv[2] = 1.0f;
        return Color.HSVToColor(hsv);
    }

    public static byte[] intToBytes(int i) {
        // Big-endian: 0x01020304 gives {1, 2, 3, 4}; each byte cast keeps only the low 8 bits of
        // its shift, so -1 gives four bytes of -1.
        return new byte[]
                {(byte) (i >>> 24),
                        (byte) (i >>> 16),
                        (byte) (i >>> 8),
                        (byte) i};
    }

    public static float toDisplaySpeed(
            UnitsOfMeasurement unitsOfMeasurement,
            float speed) {
        // Returns mph or km/h without rounding: 10 m/s gives 22.37 or 36.0.
        float k = (unitsOfMeasurement == UnitsOfMeasurement.IMPERIAL)
                ? MS_TO_MILE_COEFFICIENT
                : 3.6f;
        return speed * k;
    }
}

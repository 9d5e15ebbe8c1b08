/*
 * Builds short display strings for distances and cell info. formatCellInfo prefers ready-made info
 * text, then falls back to formatSignal, which joins formatDistance's approximate converted
 * distance with an optional message; firstNonEmpty and orDash turn empty text into null or a dash.
 * defaultUnit chooses imperial or metric from the system locale's country.
 */
package app.ads;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

import app.quadano.UnitsOfMeasurement;

public abstract class TextFormat {

    /**
     * Exactly 0 counts as no distance and gives ""; otherwise 100 m with IMPERIAL yields "~109 ("
     * + abbreviation + ")". The unit must be non-null here, because getAbbreviation is called on
     * it.
     */
    public static String formatDistance(float meters, UnitsOfMeasurement unitsOfMeasurement) {
        if (meters != 0.0F) {
            int distance = ChannelUtils.distanceFromMeters(unitsOfMeasurement, meters);
            return "~" + distance + " (" + unitsOfMeasurement.getAbbreviation() + ")";
        }

        return "";
    }

    public static UnitsOfMeasurement defaultUnit() {
        // Reads the first locale of the device-wide system configuration, so any app-level locale
        // override is ignored.
        Locale locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        String countryCode = locale.getCountry();
        // Countries that get imperial units by default
        if ("US".equalsIgnoreCase(countryCode)
                || "GB".equalsIgnoreCase(countryCode)
                || "MM".equalsIgnoreCase(countryCode)
                || "LR".equalsIgnoreCase(countryCode)) {
            // An empty country code, as in a language-only locale, falls through to METRIC.
            return UnitsOfMeasurement.IMPERIAL;
        }
        return UnitsOfMeasurement.METRIC;
    }

    /**
     * Adds ", " only when both parts are non-empty: 0 m with "weak" gives "weak", while 50 m with
     * "weak" gives "~50 (…), weak".
     */
    private static String formatSignal(
            int meters,
            String msg,
            UnitsOfMeasurement unitsOfMeasurement) {
        String infoText = formatDistance(meters, unitsOfMeasurement);

        if (!TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(infoText)) {
                infoText += ", ";
            }
            infoText += msg;
        }

        return infoText;
    }

    public static String formatCellInfo(
            String info,
            int infoToMeter,
            String msg,
            UnitsOfMeasurement unitsOfMeasurement) {
        // Non-empty info takes priority; otherwise a non-zero distance or a non-empty message is
        // formatted; the method returns null only when all three are empty or zero.
        if (!TextUtils.isEmpty(info)) {
            return info;
        }
        if (infoToMeter != 0 || !TextUtils.isEmpty(msg)) {
            return formatSignal(infoToMeter, msg, unitsOfMeasurement);
        }
        return null;
    }

    public static String firstNonEmpty(String info1, String info2) {
        // Returns null rather than "" when both arguments are null or empty.
        return !TextUtils.isEmpty(info1)
                ? info1
                : (TextUtils.isEmpty(info2) ? null : info2);
    }

    public static String orDash(String info) {
        // Treats null and "" the same way.
        return TextUtils.isEmpty(info) ? "-" : info;
    }
}

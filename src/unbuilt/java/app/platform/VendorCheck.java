package app.platform;

import android.os.Build;

import strings.IntParser;

public final class VendorCheck {

    public static final VendorCheck instance = new VendorCheck();

    private VendorCheck() {
    }

    /**
     * Manufacturer checks ignore case, so "RIM", "Rim" and "rim" all match.
     */
    public final boolean isRim() {
        return IntParser.equals(Build.MANUFACTURER, "rim", true);
    }

    public final boolean isSamsung() {
        return IntParser.equals(Build.MANUFACTURER, "samsung", true);
    }

    public final boolean isVivo() {
        return IntParser.equals(Build.MANUFACTURER, "vivo", true);
    }
}

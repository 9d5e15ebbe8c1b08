/*
 * Singleton answering whether Build.MANUFACTURER equals rim, samsung or vivo, compared ignoring
 * case through Kotlin's StringsKt.equals.
 */
package app.platform;

import android.os.Build;

import kotlin.text.StringsKt;

public final class VendorCheck {

    public static final VendorCheck instance = new VendorCheck();

    private VendorCheck() {
    }

    public final boolean isRim() {
        return StringsKt.equals(Build.MANUFACTURER, "rim", true);
    }

    public final boolean isSamsung() {
        return StringsKt.equals(Build.MANUFACTURER, "samsung", true);
    }

    public final boolean isVivo() {
        return StringsKt.equals(Build.MANUFACTURER, "vivo", true);
    }
}

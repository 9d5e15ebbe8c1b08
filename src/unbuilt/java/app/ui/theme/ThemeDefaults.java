/*
 * Builds one FontFamily at class load from two fonts, the second given a weight from
 * FontWeight.Companion, and returns that same instance on every call.
 */
package app.ui.theme;

import app.ads.CommonIds;

import font.FontFamily;
import font.FontFamilyKt;
import font.FontKt;
import font.FontWeight;

public abstract class ThemeDefaults {
    private static final FontFamily defaults = FontFamilyKt.FontFamily(FontKt.createFont(CommonIds.primaryFont, null, 0, 0, 14, null), FontKt.createFont(CommonIds.secondaryFont, FontWeight.Companion.getSecondaryWeight(), 0, 0, 12, null));

    public static final FontFamily getDefaults() {
        return defaults;
    }
}

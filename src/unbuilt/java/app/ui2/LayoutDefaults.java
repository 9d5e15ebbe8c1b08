/*
 * Singleton of fixed layout and text defaults. Sizes are built once with Dp.of and TextUnit and
 * exposed through getters, while buildTextStyle merges the text values with a caller's colour into
 * a TextColorScheme. Every field is static and final, so all callers share the same values.
 */
package app.ui2;

import units.Dp;
import units.TextUnit;

import alignment.Alignment;

import textstyle.TextColorScheme;

import fonts.FontFamily;

import style.TextCategory;

public final class LayoutDefaults {

    public static final LayoutDefaults instance = new LayoutDefaults();

    /**
     * Width bounds: 112 Dp minimum and 280 Dp maximum.
     */
    private static final float minWidth = Dp.of(112);

    private static final float maxWidth = Dp.of(280);

    private static final float iconSize = Dp.of(48);

    private static final float strokeWidth = Dp.of(3);

    private static final float cornerRadius = Dp.of(4);

    /**
     * Holds Alignment's default vertical alignment, which getColorScheme returns.
     */
    private static final Alignment.VerticalAlignment colorScheme = Alignment.Companion.defaultVertical();

    private static final int defaultCategory = TextCategory.Companion.defaultValue();

    private static final float paddingSmall = Dp.of(12);

    private static final float paddingTiny = Dp.of(8);

    private static final float paddingLarge = Dp.of(24);

    /**
     * TextUnit values are longs; 14 becomes the style's font size and 20 its line height.
     */
    private static final long textSizeSmall = TextUnit.ofInt(14);

    private static final FontFamily fontFamily = FontFamily.Companion.getDefault();

    private static final long textSizeLarge = TextUnit.ofInt(20);

    private static final long letterSpacing = TextUnit.ofFloat(0.1f);

    private LayoutDefaults() {
    }

    public final float getMaxWidth() {
        return maxWidth;
    }

    public final float getMinWidth() {
        return minWidth;
    }

    public final float getCornerRadius() {
        return cornerRadius;
    }

    public final float getPaddingSmall() {
        return paddingSmall;
    }

    public final float getPaddingLarge() {
        return paddingLarge;
    }

    public final Alignment.VerticalAlignment getColorScheme() {
        return colorScheme;
    }

    public final float getIconSize() {
        return iconSize;
    }

    public final float getStrokeWidth() {
        return strokeWidth;
    }

    public final float getPaddingTiny() {
        return paddingTiny;
    }

    /**
     * Besides the colour, the font size, font family, letter spacing 0.1, category and line height
     * are set. The other arguments are null or zero, and the final integer is passed as is.
     */
    public final TextColorScheme buildTextStyle(long color) {
        int category = defaultCategory;
        long fontSize = textSizeSmall;
        FontFamily fontFamily = LayoutDefaults.fontFamily;
        long lineHeight = textSizeLarge;
        long letterSpacing = LayoutDefaults.letterSpacing;
        return new TextColorScheme(color, fontSize, fontFamily, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, category, 0, lineHeight, null, null, null, 0, 0, null, 16613240, null);
    }
}

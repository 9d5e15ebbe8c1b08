/*
 * Holds a fixed set of packed color values, each built once at class load by ColorKt.Color from a
 * literal, and exposes most of them through static getters. Several later fields are aliases of
 * earlier ones, and a five-entry array boxes some of them. Getters return the stored long
 * unchanged, so two getters can return identical values, as getColor1 and getColor35 do.
 */
package app.ui.theme;

import graphics.Color;
import graphics.ColorKt;

public abstract class ColorPalette {
    /**
     * These are the 28 base colors. color3, color5, color6 and color7 have no getter of their own
     * and reach callers only through the aliases or the list.
     */
    private static final long color1 = ColorKt.Color(4287349578L);
    private static final long color2 = ColorKt.Color(4286362434L);
    private static final long color3 = ColorKt.Color(4294961979L);
    private static final long color4 = ColorKt.Color(4294826037L);
    private static final long color5 = ColorKt.Color(4294940672L);
    private static final long color6 = ColorKt.Color(4294198070L);
    private static final long color7 = ColorKt.Color(4290190364L);
    private static final long color8 = ColorKt.Color(4280391411L);
    private static final long color9 = ColorKt.Color(4290624957L);
    private static final long color10 = ColorKt.Color(4278231040L);
    private static final long color11 = ColorKt.Color(4294917120L);
    private static final long color12 = ColorKt.Color(4279782632L);
    private static final long color13 = ColorKt.Color(4279267583L);
    private static final long color14 = ColorKt.Color(4284654079L);
    private static final long color15 = ColorKt.Color(4293154330L);
    private static final long color16 = ColorKt.Color(4294923790L);
    private static final long color17 = ColorKt.Color(4281161461L);
    private static final long color18 = ColorKt.Color(4294507006L);
    private static final long color19 = ColorKt.Color(4281021763L);
    private static final long color20 = ColorKt.Color(4292206076L);
    private static final long color21 = ColorKt.Color(4287601610L);
    private static final long color22 = ColorKt.Color(4293519849L);
    private static final long color23 = ColorKt.Color(4292796126L);
    private static final long color24 = ColorKt.Color(4291809231L);
    private static final long color25 = ColorKt.Color(4288519581L);
    private static final long color26 = ColorKt.Color(4281216558L);
    private static final long color27 = ColorKt.Color(4280229663L);
    private static final long color28 = ColorKt.Color(4279571733L);

    /**
     * Aliases copy their source at class load. Java initializes statics in textual order and
     * rejects a simple-name forward reference, so each alias must stay below the field it copies.
     */
    private static final long color29 = color1;
    private static final long color30 = color3;
    private static final long color31 = color5;
    private static final long color32 = color6;
    private static final long color33 = color7;

    /**
     * The order is reversed relative to the sources: entries are color7, color6, color5, color3,
     * color1, reached through aliases 33 down to 29.
     */
    private static final Color[] colorList = {Color.box(color33), Color.box(color32), Color.box(color31), Color.box(color30), Color.box(color29)};

    /**
     * Second alias layer: color35 equals color1 via color29, color36 is color4, color37 is color8,
     * and color38 is color6 via color32.
     */
    private static final long color35 = color29;
    private static final long color36 = color4;
    private static final long color37 = color8;
    private static final long color38 = color32;

    public static final long getColor1() {
        return color1;
    }

    public static final long getColor2() {
        return color2;
    }

    public static final long getColor4() {
        return color4;
    }

    public static final long getColor8() {
        return color8;
    }

    public static final long getColor27() {
        return color27;
    }

    /**
     * Returns color6's value, reached through two aliases.
     */
    public static final long getColor38() {
        return color38;
    }

    public static final long getColor13() {
        return color13;
    }

    public static final long getColor23() {
        return color23;
    }

    public static final long getColor9() {
        return color9;
    }

    public static final long getColor16() {
        return color16;
    }

    public static final long getColor18() {
        return color18;
    }

    public static final long getColor20() {
        return color20;
    }

    public static final long getColor19() {
        return color19;
    }

    public static final long getColor12() {
        return color12;
    }

    public static final long getColor14() {
        return color14;
    }

    public static final long getColor17() {
        return color17;
    }

    public static final long getColor24() {
        return color24;
    }

    /**
     * Same value as getColor1, since color35 resolves to color1.
     */
    public static final long getColor35() {
        return color35;
    }

    public static final long getColor28() {
        return color28;
    }

    public static final long getColor26() {
        return color26;
    }

    public static final long getColor25() {
        return color25;
    }

    public static final long getColor10() {
        return color10;
    }

    public static final long getColor11() {
        return color11;
    }

    public static final long getColor15() {
        return color15;
    }

    public static final long getColor22() {
        return color22;
    }

    public static final long getColor21() {
        return color21;
    }

    public static final long getColor37() {
        return color37;
    }

    public static final long getColor36() {
        return color36;
    }

    /**
     * Returns the same array on every call, so writing an element changes it for all callers and
     * all later reads.
     */
    public static final Color[] getColorList() {
        return colorList;
    }
}

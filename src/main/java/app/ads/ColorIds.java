/*
 * Holds two color resource IDs as mutable static ints; 2131099812 is 0x7F0600A4.
 */
package app.ads;

public abstract class ColorIds {

    public static int color7f0600a4 = 2131099812;

    public static int color7f0600a5 = 2131099813;
}

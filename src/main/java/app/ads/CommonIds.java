/*
 * Holds two consecutive resource IDs, 0x7F090000 and 0x7F090001, as mutable static ints.
 */
package app.ads;

public abstract class CommonIds {

    public static int common7f090000 = 2131296256;

    public static int common7f090001 = 2131296257;
}

/*
 * Holds three layout resource IDs as mutable static ints; 2131558461 is 0x7F0D003D.
 */
package app.ads;

public abstract class LayoutIds {

    public static int layout7f0d003d = 2131558461;

    public static int layout7f0d0042 = 2131558466;

    public static int layout7f0d00ae = 2131558574;
}

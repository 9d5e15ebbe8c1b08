/*
 * Holds two consecutive plurals resource IDs, 0x7F100001 and 0x7F100002, as mutable static ints.
 */
package app.ads;

public abstract class PluralRes {

    public static int plural7f100001 = 2131755009;

    public static int plural7f100002 = 2131755010;
}

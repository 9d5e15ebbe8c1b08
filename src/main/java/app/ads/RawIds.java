/*
 * Holds one raw resource ID, 0x7F0F0000 (2131689472), as a mutable static int.
 */
package app.ads;

public abstract class RawIds {

    public static int raw7f0f0000 = 2131689472;
}

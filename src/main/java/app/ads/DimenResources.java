/*
 * Holds four dimension resource IDs as mutable static ints; 2131165810 is 0x7F070272, matching its
 * name.
 */
package app.ads;

public abstract class DimenResources {

    public static int dimen7f07005b = 2131165275;

    public static int dimen7f07005e = 2131165278;

    public static int dimen7f07006a = 2131165290;

    public static int dimen7f070272 = 2131165810;
}

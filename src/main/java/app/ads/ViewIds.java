/*
 * Holds 27 view resource IDs as public static, non-final ints; a name spells its value in hex, for
 * example view7f0a00c4 is 0x7F0A0000 (2131361792) + 0xC4 (196) = 2131361988.
 */
package app.ads;

public abstract class ViewIds {

    public static int view7f0a00c4 = 2131361988;

    /**
     * Declared out of order: entry 0x2BE (702) gives 2131362494, which is larger than the IDs
     * below it.
     */
    public static int view7f0a02be = 2131362494;

    public static int view7f0a0123 = 2131362083;

    public static int view7f0a0124 = 2131362084;

    public static int view7f0a0135 = 2131362101;

    public static int view7f0a0173 = 2131362163;

    public static int view7f0a0174 = 2131362164;

    /**
     * Entry 0x18F (399) gives 2131362191; the run from here steps by one up to 0x19D (2131362205),
     * skipping 0x194.
     */
    public static int view7f0a018f = 2131362191;

    public static int view7f0a0190 = 2131362192;

    public static int view7f0a0191 = 2131362193;

    public static int view7f0a0192 = 2131362194;

    public static int view7f0a0193 = 2131362195;

    public static int view7f0a0195 = 2131362197;

    public static int view7f0a0196 = 2131362198;

    public static int view7f0a0197 = 2131362199;

    public static int view7f0a0198 = 2131362200;

    public static int view7f0a0199 = 2131362201;

    public static int view7f0a019a = 2131362202;

    public static int view7f0a019b = 2131362203;

    public static int view7f0a019c = 2131362204;

    public static int view7f0a019d = 2131362205;

    public static int view7f0a01c4 = 2131362244;

    public static int view7f0a01d5 = 2131362261;

    public static int view7f0a01d6 = 2131362262;

    public static int view7f0a01d7 = 2131362263;

    public static int view7f0a0272 = 2131362418;

    /**
     * Entry 0x2BD (701) gives 2131362493, one below view7f0a02be, which is declared second.
     */
    public static int view7f0a02bd = 2131362493;
}

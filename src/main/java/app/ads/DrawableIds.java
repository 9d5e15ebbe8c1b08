/*
 * Holds 56 drawable resource IDs as public static ints that are not final, so they are read at run
 * time and can be reassigned. A field name spells its value in hex after the type word, so
 * drawable7f0800a6 holds 0x7F0800A6. The declaration order interleaves three separate runs of
 * entries instead of sorting by value, so no code here can rely on ascending order.
 */
package app.ads;

public abstract class DrawableIds {

    /**
     * 0x7F080000 is 2131230720, and adding entry 0xA6 (166) gives 2131230886.
     */
    public static int drawable7f0800a6 = 2131230886;

    /**
     * The next declared field jumps to entry 0xFF (255): 2131230720 + 255 = 2131230975.
     */
    public static int drawable7f0800ff = 2131230975;

    /**
     * Entry 0x1A6 (422) gives 2131231142, exactly 256 above drawable7f0800a6; this third run steps
     * alongside the first two.
     */
    public static int drawable7f0801a6 = 2131231142;

    public static int drawable7f0800a7 = 2131230887;

    public static int drawable7f080100 = 2131230976;

    public static int drawable7f0801a7 = 2131231143;

    public static int drawable7f0800a8 = 2131230888;

    public static int drawable7f080101 = 2131230977;

    public static int drawable7f0801a8 = 2131231144;

    public static int drawable7f0800a9 = 2131230889;

    public static int drawable7f080102 = 2131230978;

    /**
     * The third run steps from 0x1A8 to 0x1AB here, giving 2131231147.
     */
    public static int drawable7f0801ab = 2131231147;

    public static int drawable7f0800aa = 2131230890;

    public static int drawable7f080103 = 2131230979;

    public static int drawable7f0800ab = 2131230891;

    /**
     * Entry 0x106 (262) gives 2131230982; the second run steps from 0x103 to 0x106 at this point.
     */
    public static int drawable7f080106 = 2131230982;

    public static int drawable7f0800d1 = 2131230929;

    public static int drawable7f080107 = 2131230983;

    public static int drawable7f0800d8 = 2131230936;

    public static int drawable7f080108 = 2131230984;

    public static int drawable7f0800d9 = 2131230937;

    public static int drawable7f080109 = 2131230985;

    public static int drawable7f0800e1 = 2131230945;

    public static int drawable7f08010a = 2131230986;

    public static int drawable7f0800e2 = 2131230946;

    public static int drawable7f08010b = 2131230987;

    public static int drawable7f0800e3 = 2131230947;

    public static int drawable7f08010c = 2131230988;

    public static int drawable7f0800e4 = 2131230948;

    public static int drawable7f08010d = 2131230989;

    public static int drawable7f0800e5 = 2131230949;

    public static int drawable7f08010e = 2131230990;

    public static int drawable7f0800e8 = 2131230952;

    public static int drawable7f08010f = 2131230991;

    public static int drawable7f0800e9 = 2131230953;

    public static int drawable7f080110 = 2131230992;

    public static int drawable7f0800ea = 2131230954;

    public static int drawable7f080111 = 2131230993;

    public static int drawable7f0800eb = 2131230955;

    public static int drawable7f080112 = 2131230994;

    public static int drawable7f0800ec = 2131230956;

    public static int drawable7f080113 = 2131230995;

    public static int drawable7f0800f6 = 2131230966;

    public static int drawable7f080114 = 2131230996;

    public static int drawable7f0800f7 = 2131230967;

    public static int drawable7f080115 = 2131230997;

    public static int drawable7f0800f9 = 2131230969;

    public static int drawable7f080116 = 2131230998;

    public static int drawable7f0800fb = 2131230971;

    public static int drawable7f080117 = 2131230999;

    public static int drawable7f0800fc = 2131230972;

    /**
     * Entry 0x1A3 (2131231139) restarts the third run below the 0x1A6 value declared near the top.
     */
    public static int drawable7f0801a3 = 2131231139;

    public static int drawable7f0800fd = 2131230973;

    public static int drawable7f0801a4 = 2131231140;

    public static int drawable7f0800fe = 2131230974;

    /**
     * The last declared field is entry 0x1A5 (421), giving 2131231141.
     */
    public static int drawable7f0801a5 = 2131231141;
}

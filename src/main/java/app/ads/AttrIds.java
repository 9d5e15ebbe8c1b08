/*
 * Holds twelve attribute resource IDs as public static ints that are not final, so callers read
 * them at run time and any code may reassign them. The values run in order from 2130903040
 * (0x7F030000) to 2130903051 (0x7F03000B), and each field name spells its value in hex.
 */
package app.ads;

public abstract class AttrIds {

    public static int attr7f030000 = 2130903040;

    public static int attr7f030001 = 2130903041;

    public static int attr7f030002 = 2130903042;

    public static int attr7f030003 = 2130903043;

    public static int attr7f030004 = 2130903044;

    public static int attr7f030005 = 2130903045;

    public static int attr7f030006 = 2130903046;

    public static int attr7f030007 = 2130903047;

    public static int attr7f030008 = 2130903048;

    public static int attr7f030009 = 2130903049;

    public static int attr7f03000a = 2130903050;

    public static int attr7f03000b = 2130903051;
}

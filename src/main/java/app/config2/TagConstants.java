/*
 * Exposes one public, non-final static tag string that any class can read or reassign.
 */
package app.config2;

public abstract class TagConstants {
    public static String tag = "vh.j";
}

/*
 * Holds a public, non-final static tag string, set to the same literal as TagConstants.
 */
package app.config2;

public abstract class TagHolder {
    public static String tag = "vh.j";
}

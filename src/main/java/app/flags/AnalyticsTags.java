/*
 * Holds one public static tag string that is not final, so any code may read it or reassign it at
 * runtime.
 */
package app.flags;

public abstract class AnalyticsTags {
    public static String tag = "li.e";
}

/*
 * Holds one public static tag string that is not final, initialised to the same literal as
 * AnalyticsTags.tag.
 */
package app.flags;

public abstract class CrashTags {
    public static String tag = "li.e";
}

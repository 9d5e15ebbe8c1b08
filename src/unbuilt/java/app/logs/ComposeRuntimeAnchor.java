/*
 * Holds one public, reassignable static string and has no behavior.
 */
package app.logs;

public abstract class ComposeRuntimeAnchor {
    public static String lookupName = "nh.m";
}

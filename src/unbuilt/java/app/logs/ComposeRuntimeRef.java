/*
 * Holds one public, reassignable static string identical to ComposeRuntimeAnchor's.
 */
package app.logs;

public abstract class ComposeRuntimeRef {
    public static String lookupName = "nh.m";
}

/*
 * Holds a public, mutable static string that starts equal to ScreenRoute.className.
 */
package app.velmenex;

public abstract class ScreenTag {

    public static String map = "ci.p";

}

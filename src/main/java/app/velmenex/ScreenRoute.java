/*
 * Holds a public, mutable static class-name string, preset to "ci.p".
 */
package app.velmenex;

public abstract class ScreenRoute {

    public static String className = "ci.p";

}

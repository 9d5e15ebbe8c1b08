/*
 * Exposes one static check that always reports the feature as enabled.
 */
package app.logs;

public abstract class LogConfigureFlags {
    public static boolean isEnabled() {
        return true;
    }
}

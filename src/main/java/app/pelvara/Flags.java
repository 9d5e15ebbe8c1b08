/*
 * Offers one static check, isEnabled, which always returns true.
 */
package app.pelvara;

public abstract class Flags {
    public static boolean isEnabled() {
        return true;
    }
}

/*
 * Offers one static check, isFeatureEnabled, which always returns true and takes no input.
 */
package app.flags;

public abstract class FeatureFlags {
    public static boolean isFeatureEnabled() {
        return true;
    }
}

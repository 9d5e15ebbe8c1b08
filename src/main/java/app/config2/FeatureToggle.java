/*
 * Reports a feature switch that is hard-wired on: isEnabled always returns true.
 */
package app.config2;

public abstract class FeatureToggle {
    public static boolean isEnabled() {
        return true;
    }
}

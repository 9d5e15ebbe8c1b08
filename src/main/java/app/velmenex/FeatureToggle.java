/*
 * Reports the toggle as on: isEnabled returns true on every call.
 */
package app.velmenex;

public abstract class FeatureToggle {

    public static boolean isEnabled() {
        return true;
    }

}

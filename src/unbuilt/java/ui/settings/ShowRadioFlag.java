package ui.settings;

/**
 * isEnabled takes no arguments and returns true on every call.
 */
public abstract class ShowRadioFlag {
    public static boolean isEnabled() {
        return true;
    }
}

package ui.settings;

/**
 * isEnabled takes no input and always returns true.
 */
public abstract class AutoConnectFlag {
    public static boolean isEnabled() {
        return true;
    }
}

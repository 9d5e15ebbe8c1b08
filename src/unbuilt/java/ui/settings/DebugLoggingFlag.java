package ui.settings;

/**
 * isEnabled takes no input and always returns true here.
 */
public abstract class DebugLoggingFlag {
    public static boolean isEnabled() {
        return true;
    }
}

package ui.settings;

/**
 * Holds a class name in a public static field that callers can reassign.
 */
public abstract class DiagnosticsTargetA {
    public static String targetClassName = "gi.a2";
}

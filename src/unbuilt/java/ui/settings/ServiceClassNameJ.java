package ui.settings;

/**
 * Holds a class name in a public static field that callers can reassign.
 */
public abstract class ServiceClassNameJ {
    public static String targetClassName = "gi.j";
}

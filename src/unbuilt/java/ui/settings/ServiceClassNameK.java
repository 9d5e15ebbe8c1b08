package ui.settings;

/**
 * Holds a class name in a public static field that callers can reassign.
 */
public abstract class ServiceClassNameK {
    public static String targetClassName = "gi.k1";
}

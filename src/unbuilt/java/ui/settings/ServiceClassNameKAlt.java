package ui.settings;

/**
 * Holds a class name in a public, non-final static field callers can reassign.
 */
public abstract class ServiceClassNameKAlt {
    public static String targetClassName = "gi.k1";
}

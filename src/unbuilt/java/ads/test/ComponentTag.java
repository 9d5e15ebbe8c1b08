/*
 * Holds one public, mutable static string field named TAG.
 */
package ads.test;

public abstract class ComponentTag {

    public static String TAG = "mi.g";
}

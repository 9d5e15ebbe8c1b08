/*
 * Holds one public, mutable static string field named TAG.
 */
package ads.test;

public abstract class ComponentTagAlt {

    public static String TAG = "mi.g";
}

/*
 * Holds one public, mutable static string field named TAG.
 */
package app.pelvara;

public abstract class ComposeTags {
    public static String TAG = "mh.z";
}

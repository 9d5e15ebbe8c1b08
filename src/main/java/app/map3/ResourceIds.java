/*
 * Holds one public, non-final static layout id that any code can read or reassign.
 */
package app.map3;

public abstract class ResourceIds {
    public static int layoutId = 2131362278;
}

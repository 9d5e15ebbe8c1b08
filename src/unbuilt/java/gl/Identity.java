/*
 * Returns its argument unchanged, usable as a pass-through function.
 */
package gl;

public abstract class Identity {
    public static Object identity(Object obj) {
        return obj;
    }
}

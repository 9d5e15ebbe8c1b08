/*
 * Guard helpers: checkNotNull throws NullPointerException through getClass on null, and checkState
 * throws IllegalStateException with a formatted message.
 */
package gl;

public abstract class Preconditions {
    public static Object checkNotNull(Object obj) {
        obj.getClass();
        return obj;
    }

    public static void checkState(boolean z, String str, Object... objArr) {
        if (!z) {
            throw new IllegalStateException(String.format(str, objArr));
        }
    }
}

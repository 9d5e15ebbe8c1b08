/*
 * Creates four ThreadLocal objects when the class is initialized and reports a constant false
 * through isEnabled.
 */
package time.source;

public abstract class ThreadLocalHolder {
    /**
     * Final and false, so isEnabled always returns false.
     */
    private static final boolean enabled = false;
    private static final ThreadLocal[] threadLocals;

    static {
        ThreadLocal[] locals = new ThreadLocal[4];
        int i = 0;
        for (int t = locals.length; i < t; i++) {
            locals[i] = new ThreadLocal();
        }
        threadLocals = locals;
    }

    public static final boolean isEnabled() {
        return enabled;
    }
}

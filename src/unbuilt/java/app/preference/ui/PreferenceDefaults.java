/*
 * Wraps the four empty lambdas through c_2.c once, when the class loads, using the same numeric
 * key each lambda passes to q_2.Q. Only the line-37 and line-38 wrappers have getters here; the
 * other two sit in private fields.
 */
package app.preference.ui;

import d1.c_2;

import dm.o_2;

public final class PreferenceDefaults {
    public static final PreferenceDefaults instance = new PreferenceDefaults();
    private static o_2 composableLine16 = c_2.c(115851747, false, BasicPreferenceLambda16.instance);
    private static o_2 composableLine17 = c_2.c(-2026840658, false, BasicPreferenceLambda17.instance);
    private static o_2 composableLine37 = c_2.c(212259120, false, BasicPreferenceLambda37.instance);
    private static o_2 composableLine38 = c_2.c(-334001019, false, BasicPreferenceLambda38.instance);

    public final o_2 getComposableLine38() {
        return composableLine38;
    }

    public final o_2 getComposableLine37() {
        return composableLine37;
    }
}

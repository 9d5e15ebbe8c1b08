/*
 * Holds two function objects, each built once during static initialization by passing a fixed
 * integer key, false and an anonymous o_2 to c_2.c. The getters return those stored results. Both
 * anonymous functions have the same body and differ only in their key and in the text passed to
 * q_2.Q. The untyped invoke casts its two arguments, delegates to the typed invoke and then
 * returns j0_2.a. The typed invoke either calls composer.L() or runs the q_2.Q and q_2.P calls,
 * each guarded by q_2.H().
 */
package app.pelvara;

import d1.c_2;

import dm.o_2;

import ol.j0_2;

import v0.n_2;
import v0.q_2;

public final class DialogDefaults {
    public static final DialogDefaults INSTANCE = new DialogDefaults();

    /**
     * The number 503883878 appears again as the first argument of q_2.Q inside. Changing one place
     * without the other makes the two differ.
     */
    private static o_2 lambdaPrimary =
            c_2.c(
                    503883878,
                    false,
                    new o_2() {
                        @Override
                        public Object invoke(Object composer, Object changed) {
                            // The first argument must be an n_2 and the second a Number. Any other
                            // type makes the cast throw ClassCastException before the typed invoke
                            // runs.
                            invoke((n_2) composer, ((Number) changed).intValue());
                            return j0_2.a;
                        }

                        public final void invoke(n_2 composer, int changed) {
                            // Only composer.L() runs when the low two bits of changed are exactly
                            // binary 10 and composer.j() returns true. For example, changed 6 has
                            // low bits 2 and qualifies, while changed 7 has low bits 3 and does
                            // not.
                            if (((changed & 0x3) == 0x2) && composer.j()) {
                                composer.L();
                            } else {
                                if (q_2.H()) {
                                    q_2.Q(
                                            503883878,
                                            changed,
                                            -1,
                                            "com.dalvavel.netmonitor.ui.log.ComposableSingletons"
                                                    + "$LogItemOptionsDialogKt"
                                                    + ".lambda$503883878.<anonymous> (LogItemOptionsDialog.kt:86)");
                                }

                                // q_2.H() is called again here, so P runs only when this second
                                // call returns true, whatever the first call returned.
                                if (q_2.H()) {
                                    q_2.P();
                                }
                            }
                        }
                    });

    /**
     * Built the same way as lambdaPrimary but with its own key, which is again repeated as the
     * first argument of q_2.Q.
     */
    private static o_2 lambdaSecondary =
            c_2.c(
                    -903842072,
                    false,
                    new o_2() {
                        @Override
                        public Object invoke(Object composer, Object changed) {
                            invoke((n_2) composer, ((Number) changed).intValue());
                            return j0_2.a;
                        }

                        public final void invoke(n_2 composer, int changed) {
                            // Same check as in the primary function: low bits of changed equal to
                            // 2, together with composer.j() being true, lead only to composer.L().
                            if (((changed & 0x3) == 0x2) && composer.j()) {
                                composer.L();
                            } else {
                                if (q_2.H()) {
                                    q_2.Q(
                                            -903842072,
                                            changed,
                                            -1,
                                            "com.dalvavel.netmonitor.ui.log.ComposableSingletons"
                                                    + "$LogItemOptionsDialogKt"
                                                    + ".lambda$-903842072.<anonymous> (LogItemOptionsDialog.kt:87)");
                                }

                                if (q_2.H()) {
                                    q_2.P();
                                }
                            }
                        }
                    });

    /**
     * Returns the stored static object itself, so every call yields the same instance.
     */
    public final o_2 getLambdaSecondary() {
        return lambdaSecondary;
    }

    public final o_2 getLambdaPrimary() {
        return lambdaPrimary;
    }
}

/*
 * Same empty body as the line-16 lambda, keyed -2026840658. Flags 6 (6 & 3 = 2) with a true
 * composer.j() take the early composer.L() exit; any other case runs only the q_2.H()-guarded Q/P
 * pair.
 */
package app.preference.ui;

import dm.o_2;

import ol.j0_2;

import v0.n_2;
import v0.q_2;

final class BasicPreferenceLambda17 implements o_2 {
    public static final BasicPreferenceLambda17 instance = new BasicPreferenceLambda17();

    public final void content(n_2 composer, int flags) {
        if ((flags & 3) == 2 && composer.j()) {
            composer.L();
            return;
        }

        if (q_2.H()) {
            q_2.Q(-2026840658, flags, -1, "com.example.preference.ComposableSingletons$BasicPreferenceKt.lambda$-2026840658.<anonymous> (BasicPreference.kt:17)");
        }

        if (q_2.H()) {
            q_2.P();
        }
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        content((n_2) composer, ((Number) flags).intValue());
        return j0_2.a;
    }
}

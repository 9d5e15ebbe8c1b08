/*
 * Stateless singleton function of a composer and flags that draws nothing. When the low two flag
 * bits equal 2 and composer.j() is true, it only calls composer.L(). Otherwise it runs the
 * q_2.Q/q_2.P pair tagged 115851747 while q_2.H() holds. PreferenceDefaults registers it under
 * that same key.
 */
package app.preference.ui;

import dm.o_2;

import ol.j0_2;

import v0.n_2;
import v0.q_2;

final class BasicPreferenceLambda16 implements o_2 {
    public static final BasicPreferenceLambda16 instance = new BasicPreferenceLambda16();

    public final void content(n_2 composer, int flags) {
        if ((flags & 3) != 2 || !composer.j()) {
            if (q_2.H()) {
                q_2.Q(115851747, flags, -1,
                        "com.example.preference.ComposableSingletons$BasicPreferenceKt.lambda$115851747.<anonymous> " +
                                "(BasicPreference.kt:16)");
            }

            if (q_2.H()) {
                q_2.P();
                return;
            }

            return;
        }

        composer.L();
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        content((n_2) composer, ((Number) flags).intValue());
        return j0_2.a;
    }
}

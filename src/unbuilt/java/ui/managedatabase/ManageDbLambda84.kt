/*
 * Passes the h_2.b result for StringResources.manageDbText84 to a4_2.b in a p_2 that takes a
 * Boolean, keyed -1948411326 as in ManageDbComposables.
 */
package ui.managedatabase

import app.ads.StringResources
import dm.p_2
import k2.h_2
import o0.a4_2
import ol.j0_2
import v0.n_2
import v0.q_2

internal object ManageDbLambda84 : Any(), p_2 {
    /**
     * Returns j0_2.a after forwarding; value must be a Boolean, or the cast throws
     * ClassCastException.
     */
    override fun invoke(value: Any?, composer: Any?, changed: Any?): Any {
        invoke(value as Boolean, composer as n_2, (changed as Number).toInt())
        return j0_2.a
    }

    public operator fun invoke(value: Boolean, composer: n_2, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 17) == 16 && composer.j()) {
            // Skipping needs changed and 17 = 16 and a true composer.j(): changed = 16 qualifies,
            // while changed = 0 gives 0 and runs a4_2.b.
            composer.L()
            return
        }
        if (q_2.H()) {
            q_2.Q(-1948411326, changed, -1, "com.dalvavel.netmonitor.ui.managedatabase.ComposableSingletons\$ManageDatabaseContentKt.lambda\$-1948411326.<anonymous> (ManageDatabaseContent.kt:84)")
        }
        a4_2.b(h_2.b(StringResources.manageDbText84, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        if (q_2.H()) {
            q_2.P()
        }
    }
}

/*
 * Passes the result of h_2.b for StringResources.manageDbText119 to a4_2.b, with the other
 * arguments left null, zero or false, under key -1618363435, shared with ManageDbComposables.
 */
package ui.managedatabase

import app.ads.StringResources
import dm.o_2
import k2.h_2
import o0.a4_2
import ol.j0_2
import v0.n_2
import v0.q_2

internal object ManageDbLambda119 : Any(), o_2 {
    /**
     * Bridge for untyped callers; it returns j0_2.a whatever the typed invoke does.
     */
    override fun invoke(composer: Any?, changed: Any?): Any {
        invoke(composer as n_2, (changed as Number).toInt())
        return j0_2.a
    }

    public operator fun invoke(composer: n_2, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 3) == 2 && composer.j()) {
            // Skipping requires changed and 3 = 2, as with changed = 14; changed = 0 gives 0, and
            // a4_2.b runs.
            composer.L()
            return
        }
        if (q_2.H()) {
            q_2.Q(-1618363435, changed, -1, "com.dalvavel.netmonitor.ui.managedatabase.ComposableSingletons\$ManageDatabaseContentKt.lambda\$-1618363435.<anonymous> (ManageDatabaseContent.kt:119)")
        }
        a4_2.b(h_2.b(StringResources.manageDbText119, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        if (q_2.H()) {
            q_2.P()
        }
    }
}

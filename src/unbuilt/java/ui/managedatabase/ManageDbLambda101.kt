/*
 * Passes the result of h_2.b for StringResources.manageDbText101 to a4_2.b under key -1184399754,
 * the key ManageDbComposables pairs with this object.
 */
package ui.managedatabase

import app.ads.StringResources
import dm.o_2
import k2.h_2
import o0.a4_2
import ol.j0_2
import v0.n_2
import v0.q_2

internal object ManageDbLambda101 : Any(), o_2 {
    /**
     * Throws ClassCastException unless composer is an n_2 and changed is a Number.
     */
    override fun invoke(composer: Any?, changed: Any?): Any {
        invoke(composer as n_2, (changed as Number).toInt())
        return j0_2.a
    }

    public operator fun invoke(composer: n_2, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 3) == 2 && composer.j()) {
            // Needs changed and 3 to equal 2: changed = 6 gives 2 and can end here, while changed
            // = 1 gives 1 and runs a4_2.b.
            composer.L()
            return
        }
        if (q_2.H()) {
            q_2.Q(-1184399754, changed, -1, "com.dalvavel.netmonitor.ui.managedatabase.ComposableSingletons\$ManageDatabaseContentKt.lambda\$-1184399754.<anonymous> (ManageDatabaseContent.kt:101)")
        }
        a4_2.b(h_2.b(StringResources.manageDbText101, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        if (q_2.H()) {
            q_2.P()
        }
    }
}

/*
 * Shows d_2.b for the current value of MapFragment.i2(fragment).v() and draws nothing while that
 * value is null.
 */
package com.dalvavel.netmonitor.ui.map

import be.d_2
import l4.a_2
import q0.n_2
import q0.q_2

internal class MapDialogContent(private val fragment: MapFragment) : Function2<n_2, Int, Unit> {

    override fun invoke(p1: n_2, p2: Int) {
        // When p2 masked with 11 equals 2 and p1.k() is true, only p1.K() runs.
        if (p2 and 11 == 2 && p1.k()) {
            p1.K()
        } else {
            if (q_2.H()) {
                q_2.Q(-661480304, p2, -1, "com.dalvavel.netmonitor.ui.map.MapFragment.onCreateView.<anonymous>.<anonymous> (MapFragment.kt:212)")
            }
            val dialogViewState = a_2.c(MapFragment.i2(fragment).v(), null, null, null, p1, 8, 7).getValue_2()
            // A null value skips d_2.b, so no dialog content is emitted on that pass.
            dialogViewState?.let { viewState ->
                d_2.b(viewState, p1, 0)
            }
            if (q_2.H()) {
                q_2.P()
            }
        }
    }
}

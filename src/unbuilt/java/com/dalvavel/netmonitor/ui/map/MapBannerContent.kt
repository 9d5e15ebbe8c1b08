/*
 * Draws the banner through c_2.a only while MapFragment.i2(fragment).J() yields true, passing two
 * callbacks: one reports an event and starts an intent, the other passes false to jd.f_2.n.e.
 */
package com.dalvavel.netmonitor.ui.map

import ae.c_2
import dc.d_2
import l4.a_2
import q0.n_2
import q0.q_2

internal class MapBannerContent(private val fragment: MapFragment) : Function2<n_2, Int, Unit> {

    override fun invoke(p1: n_2, p2: Int) {
        // When p2 masked with 11 equals 2 and p1.k() is true, only p1.K() runs and nothing is read
        // or drawn.
        if (p2 and 11 == 2 && p1.k()) {
            p1.K()
        } else {
            if (q_2.H()) {
                q_2.Q(518071097, p2, -1, "com.dalvavel.netmonitor.ui.map.MapFragment.onCreateView.<anonymous>.<anonymous> (MapFragment.kt:220)")
            }
            val bannerVisible = a_2.c(MapFragment.i2(fragment).J(), null, null, null, p1, 8, 7).getValue_2()
            // While this is false, c_2.a is not called, so neither callback can fire.
            if (bannerVisible) {
                c_2.a(
                    {
                        // Reports d_2.h_2.d through w2() before starting the intent from
                        // com.dalvavel.netmonitor.ui.d_2.a.b().
                        fragment.w2().a(d_2.h_2.d)
                        val intent = com.dalvavel.netmonitor.ui.d_2.a.b()
                        fragment.J1(intent)
                    },
                    {
                        // The second callback does nothing but pass false to jd.f_2.n.e.
                        jd.f_2.n.e(false)
                    },
                    null,
                    p1,
                    48,
                    4
                )
            }
            // Closes the q_2.Q call above; both sit behind the same q_2.H() check, so they stay
            // paired.
            if (q_2.H()) {
                q_2.P()
            }
        }
    }
}

/*
 * Builds the map screen by reading four values from MapFragment.i2(fragment) through a_2.c,
 * keeping a tile-service integer that starts at 0, and passing them all to ce.f_2.d along with
 * callbacks. Each callback resolves MapFragment.i2(fragment) or MapFragment.j2(fragment) only when
 * it runs, so every call is routed back through the fragment rather than handled here.
 */
package com.dalvavel.netmonitor.ui.map

import l4.a_2
import q0.j3_2
import q0.n_2
import q0.q_2
import q0.t1_2

internal class MapScreenContent(private val fragment: MapFragment) : Function2<n_2, Int, Unit> {

    override fun invoke(p1: n_2, p2: Int) {
        // The same guard as the banner and dialog content applies: a true p1.k() with p2 masked by
        // 11 equal to 2 runs only p1.K().
        if (p2 and 11 == 2 && p1.k()) {
            p1.K()
        } else {
            if (q_2.H()) {
                q_2.Q(225685272, p2, -1, "com.dalvavel.netmonitor.ui.map.MapFragment.onCreateView.<anonymous>.<anonymous> (MapFragment.kt:242)")
            }
            // The four reads use x, y, A and z on the same i2 result, and their values are
            // unwrapped only after both p1.U groups below.
            val events = a_2.c(MapFragment.i2(fragment).x(), null, null, null, p1, 8, 7)
            val mapState = a_2.c(MapFragment.i2(fragment).y(), null, null, null, p1, 8, 7)
            val bottomSheetCells = a_2.c(MapFragment.i2(fragment).A(), null, null, null, p1, 8, 7)
            val mapSlots = a_2.c(MapFragment.i2(fragment).z(), null, null, null, p1, 8, 7)
            p1.U(1170604915)
            // A fresh j3_2.a(0) is created and handed to p1.r only when p1.C() returns the
            // n_2.a.a() marker; any other stored value is reused as is, so 0 is only the starting
            // value.
            var rememberedTileService = p1.C()
            if (rememberedTileService == n_2.a.a()) {
                rememberedTileService = j3_2.a(0)
                p1.r(rememberedTileService)
            }
            val tileServiceState = rememberedTileService as t1_2
            p1.O()
            val mapEvents = events.getValue_2()
            val currentMapState = mapState.getValue_2()
            val currentCells = bottomSheetCells.getValue_2()
            val bottomSheetSlots = mapSlots.getValue_2()
            val currentTileService = tileServiceState.intValue
            p1.U(1170645591)
            // The same marker check builds the change lambda, which passes each Int it gets to
            // tileServiceState.g.
            var rememberedTileServiceChange = p1.C()
            if (rememberedTileServiceChange == n_2.a.a()) {
                rememberedTileServiceChange = { value: Int -> tileServiceState.g(value) }
                p1.r(rememberedTileServiceChange)
            }
            @Suppress("UNCHECKED_CAST")
            val onTileServiceChange = rememberedTileServiceChange as (Int) -> Unit
            p1.O()
            // ce.f_2.d takes these arguments by position: the state values first, then the j2, Z,
            // c0 and S callbacks (S receives fragment.t1()), d0 with a de.h_2, a0, b0, the
            // tile-service setter, and finally W, X, U and Q for String input.
            ce.f_2.d(
                mapEvents,
                currentMapState,
                currentCells,
                bottomSheetSlots,
                currentTileService,
                { MapFragment.j2(fragment) },
                { MapFragment.i2(fragment).Z() },
                { MapFragment.i2(fragment).c0() },
                { MapFragment.i2(fragment).S(fragment.t1()) },
                { state: de.h_2 -> MapFragment.i2(fragment).d0(state) },
                { MapFragment.i2(fragment).a0() },
                { MapFragment.i2(fragment).b0() },
                onTileServiceChange,
                { value: String -> MapFragment.i2(fragment).W(value) },
                { value: String -> MapFragment.i2(fragment).X(value) },
                { value: String -> MapFragment.i2(fragment).U(value) },
                { value: String -> MapFragment.i2(fragment).Q(value) },
                p1,
                0,
                384
            )
            if (q_2.H()) {
                q_2.P()
            }
        }
    }
}

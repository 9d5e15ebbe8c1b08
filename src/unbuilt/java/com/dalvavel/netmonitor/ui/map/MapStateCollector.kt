/*
 * Forwards every emitted ce.g_2 to MapFragment.r2 together with the fragment, suspending until
 * that call returns.
 */
package com.dalvavel.netmonitor.ui.map

import al.g_2

internal class MapStateCollector(private val fragment: MapFragment) : g_2<ce.g_2> {

    suspend fun onState(state: ce.g_2) {
        MapFragment.r2(fragment, state)
    }

    override suspend fun emit(value: ce.g_2) {
        onState(value)
    }
}

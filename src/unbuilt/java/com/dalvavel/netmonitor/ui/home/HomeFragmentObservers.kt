/*
 * Starts two concurrent coroutines in the receiving scope for a home fragment, one running
 * observeHomeFragmentA and one collecting events.
 */
package com.dalvavel.netmonitor.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.observeHomeFragment(fragment: HomeFragment) {
    launch {
        observeHomeFragmentA(fragment)
    }
    // A separate launch keeps either coroutine from blocking the other.
    launch {
        // Shared flow: collect never returns normally
        HomeFragment.M1(fragment).k().collect(HomeFragmentEventCollector(this, fragment))
    }
}

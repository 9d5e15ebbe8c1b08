/*
 * Starts three concurrent collectors in the caller's scope, one per view-model flow, so cancelling
 * that scope stops all of them.
 */
package com.dalvavel.netmonitor.ui.map

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

private fun CoroutineScope.launchMapFragmentCollectors(fragment: MapFragment) {
    launch {
        // Consecutive equal values are dropped, so an unchanged location reaches LocationCollector
        // only once.
        fragment.viewModel.locationFlow
            .distinctUntilChanged()
            .collect(LocationCollector(fragment))
    }
    launch {
        fragment.viewModel.cellFlow
            .distinctUntilChanged()
            .collect { fragment.handleState(it) }
    }
    launch {
        // Visibility is not deduplicated, so every emission reapplies the collapsed or hidden
        // sheet state and the menu item's visibility; a null menu item is skipped.
        fragment.viewModel.bottomSheetVisibleFlow.collect { isVisible ->
            fragment.bottomSheetBehavior.state = if (isVisible) {
                BottomSheetBehavior.STATE_COLLAPSED
            } else {
                BottomSheetBehavior.STATE_HIDDEN
            }
            fragment.menuItem?.isVisible = isVisible
        }
    }
}

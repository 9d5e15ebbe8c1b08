/*
 * Maps each preferences emission from PrefCombiner to a PrefsState and exposes the result as a
 * StateFlow for the cell configure screen. Each toggle sends one analytics event carrying whatever
 * value its AppSettings key holds at the moment it is called.
 */
package com.dalvavel.netmonitor.ui.cell.configure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quadano.AppSettings
import app.quadano.PrefCombiner
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import state.PrefsState

/**
 * Exposes preference state to the screen; the toggle methods only report analytics and write no
 * preference.
 */
class CellConfigureScreenViewModel(
    prefRepository: PrefCombiner,
    private val analyticsTracker: AnalyticsTracker,
) : ViewModel() {

    /**
     * mapLatest cancels a mapping still running when a newer emission arrives. WhileSubscribed
     * keeps the upstream collected only while someone observes. An empty PrefsState is the value
     * until the first emission.
     */
    val state: StateFlow<PrefsState> = prefRepository.prefs
        .mapLatest { PrefsState(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), PrefsState())

    fun toggleShowAsColumnLayout() {
        // Reports the value read from Prefs at call time.
        analyticsTracker.track(
            AnalyticsEvents.Cell.prefShowAsColumnLayoutChanged(AppSettings.showAsColumnLayout.value),
        )
    }

    /**
     * Like the other toggles, this one reads only its own key, here showGpsLocationInfo.
     */
    fun toggleShowGpsLocationInfo() {
        analyticsTracker.track(
            AnalyticsEvents.Cell.prefShowGpsLocationInfoChanged(AppSettings.showGpsLocationInfo.value),
        )
    }

    fun toggleShowInfo() {
        analyticsTracker.track(
            AnalyticsEvents.Cell.prefShowInfoChanged(AppSettings.showInfo.value),
        )
    }

    fun toggleShowNeighboringCells() {
        analyticsTracker.track(
            AnalyticsEvents.Cell.prefShowNeighboringCellsChanged(AppSettings.showNeighboringCells.value),
        )
    }

    fun toggleShowSignalPlot() {
        analyticsTracker.track(
            AnalyticsEvents.Cell.prefShowSignalPlotChanged(AppSettings.showSignalPlot.value),
        )
    }
}

/*
 * Exposes the cell configure preferences as a state flow and sends toggle changes to analytics.
 * Each preference state is mapped to a CellConfigureState through mapLatest, which drops an
 * unfinished mapping when a newer value arrives. The result is shared in the view model scope only
 * while it has subscribers and starts from an empty state. Each toggle method reads the current
 * value of one AppSettings entry and tracks it as a change event; none of them writes the setting.
 */
package com.dalvavel.netmonitor.ui.cell

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import app.quadano.AppSettings
import app.quadano.PrefCombiner
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import configure.CellConfigureState

class CellConfigureScreenViewModel(
    prefRepository: PrefCombiner,
    private val analyticsTracker: AnalyticsTracker
) : ViewModel() {

    val state = prefRepository.prefStateFlow()
        .mapLatest { prefState ->
            CellConfigureState(prefState = prefState)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = CellConfigureState()
        )

    fun toggleShowAsColumnLayout() {
        // The !! throws if the setting has no value yet, so toggles are only valid once the
        // settings are loaded.
        val change = AnalyticsEvents.prefShowAsColumnLayoutChanged(AppSettings.showAsColumnLayout.value!!)
        analyticsTracker.track(change)
    }

    fun toggleShowInfo() {
        val change = AnalyticsEvents.prefShowInfoChanged(AppSettings.showInfo.value!!)
        analyticsTracker.track(change)
    }

    fun toggleShowNeighboringCells() {
        val change = AnalyticsEvents.prefShowNeighboringCellsChanged(AppSettings.showNeighboringCells.value!!)
        analyticsTracker.track(change)
    }

    fun toggleShowSignalPlot() {
        val change = AnalyticsEvents.prefShowSignalPlotChanged(AppSettings.showSignalPlot.value!!)
        analyticsTracker.track(change)
    }
}

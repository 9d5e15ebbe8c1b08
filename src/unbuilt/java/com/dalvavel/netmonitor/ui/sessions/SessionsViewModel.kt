/*
 * Backs the sessions screen with a MutableStateFlow of SessionsUiState. The state is seeded with
 * the three threshold texts from the SettingsStore, then kept in step with the repository's
 * sessions flow for as long as viewModelScope lives. UI events either update that state (tab,
 * change type, threshold text) or act outside it. Threshold setters also write parsed positive
 * values into AppSettings, export methods pass the selected tab's cell index and AppSettings
 * options to WorkStarter, and deletion goes to the repository.
 */
package com.dalvavel.netmonitor.ui.sessions

import analytics.Analytics
import analytics.AnalyticsTracker
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import pelvara.CellSession
import pelvara.SessionChange
import core.WorkStarter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import prefs.CellLogExportFormat
import app.quadano.SettingsStore
import app.quadano.AppSettings
import repository.CellLogRepository
import sessionstate.Session
import sessionstate.SessionsUiState

class SessionsViewModel(
    val pelvaRaRepository: CellLogRepository,
    private val workStarter: WorkStarter,
    private val analyticsTracker: AnalyticsTracker,
    prefFlow: SettingsStore,
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        SessionsUiState(
            thirdThresholdInput = prefFlow.thirdThreshold.value.toString(),
            secondThresholdInput = prefFlow.secondThreshold.value.toString(),
            firstThresholdInput = prefFlow.firstThreshold.value.toString(),
        )
    )
    /**
     * Exposed as the mutable flow itself rather than a read-only view, so any holder of the view
     * model can also write to it.
     */
    val uiState = _uiState

    init {
        viewModelScope.launch {
            // Each emission replaces only the sessions list, because update copies the current
            // state and keeps the tab, change type and threshold texts.
            pelvaRaRepository.sessions.collect { sessions ->
                _uiState.update { state ->
                    state.copy(
                        sessions = sessions.map { it.toSession() }
                    )
                }
            }
        }
    }

    fun onViewKmlClicked() {
        analyticsTracker.track(Analytics.AnalyticsEvents.VIEW_KML_CLICKED)
    }

    fun setChangeType(changeType: SessionChange.SessionChangeType) {
        _uiState.update {
            it.copy(changeType = changeType)
        }
    }

    fun exportSessionFull(session: Session, uri: Uri) {
        val state = _uiState.value
        // selectedTab picks one entry of the session's cellIndices. If the tab is past the end,
        // for example tab 2 of a two-entry list, getOrNull gives null and no export is started.
        val currentCellIndex = session.cellIndices
            .getOrNull(state.selectedTab)
            ?: return

        // exportCellNames comes from showMapLegend and exportSignalValues from showTimeline, both
        // read at call time rather than from the UI state.
        val exportCellNames = AppSettings.showMapLegend.value
        val exportSignalValues = AppSettings.showTimeline.value
        // The stored integer is used as an ordinal of CellLogExportFormat, so it must lie within
        // its entries or the lookup throws.
        val exportFormat = CellLogExportFormat.entries[AppSettings.distanceUnitFormat.value]

        workStarter.startExportFull(
            uri = uri,
            sessionId = session.id,
            changeType = state.changeType,
            currentCellIndex = currentCellIndex,
            exportCellNames = exportCellNames,
            exportSignalValues = exportSignalValues,
            exportFormat = exportFormat,
        )
    }

    /**
     * Follows the same steps as the full export, but passes no change type to WorkStarter.
     */
    fun exportSessionBasic(session: Session, uri: Uri) {
        val currentCellIndex = session.cellIndices
            .getOrNull(_uiState.value.selectedTab)
            ?: return

        val exportCellNames = AppSettings.showMapLegend.value
        val exportSignalValues = AppSettings.showTimeline.value
        val exportFormat = CellLogExportFormat.entries[AppSettings.distanceUnitFormat.value]

        workStarter.startExportBasic(
            uri = uri,
            sessionId = session.id,
            currentCellIndex = currentCellIndex,
            exportCellNames = exportCellNames,
            exportSignalValues = exportSignalValues,
            exportFormat = exportFormat,
        )
    }

    fun setFirstThreshold(inputValue: String) {
        _uiState.update {
            it.copy(firstThresholdInput = inputValue)
        }

        // The raw text always reaches the UI, even when invalid, but only a positive integer
        // reaches the setting. So "15" stores 15, while "0", "-3" or "abc" leave
        // gpsLogMinTimeIntervalSeconds unchanged.
        inputValue
            .toIntOrNull()
            ?.takeIf { it > 0 }
            ?.let {
                AppSettings.gpsLogMinTimeIntervalSeconds.value = it
            }
    }

    /**
     * Same rule as setFirstThreshold, but the value is written to gpsLogMinDistanceMeters.
     */
    fun setSecondThreshold(inputValue: String) {
        _uiState.update {
            it.copy(secondThresholdInput = inputValue)
        }

        inputValue
            .toIntOrNull()
            ?.takeIf { it > 0 }
            ?.let {
                AppSettings.gpsLogMinDistanceMeters.value = it
            }
    }

    /**
     * Same rule as setFirstThreshold, but the value is written to gpsLogMinAccuracyMeters.
     */
    fun setThirdThreshold(inputValue: String) {
        _uiState.update {
            it.copy(thirdThresholdInput = inputValue)
        }

        inputValue
            .toIntOrNull()
            ?.takeIf { it > 0 }
            ?.let {
                AppSettings.gpsLogMinAccuracyMeters.value = it
            }
    }

    /**
     * Does not touch _uiState; the shown list changes only through the sessions collector started
     * in init.
     */
    fun deleteSession(id: Long) {
        pelvaRaRepository.delete(id)
    }

    /**
     * The index is stored unchecked; the export methods guard against it with getOrNull.
     */
    fun setSelectedTab(index: Int) {
        _uiState.update {
            it.copy(selectedTab = index)
        }
    }

    /**
     * Maps a repository CellSession to the UI Session, taking signalCount from cellCount.
     */
    private fun CellSession.toSession(): Session {
        return Session(
            id = info.id,
            startTime = info.startTime,
            endTime = info.endTime,
            signalCount = cellCount,
            cellIndices = rk.a_2.f(cells),
        )
    }
}

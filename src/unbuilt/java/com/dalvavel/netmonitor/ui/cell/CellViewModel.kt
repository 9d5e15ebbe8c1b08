/*
 * Turns three live inputs (cell data, per-cell signal histories and cell UI settings) into one
 * CellUiState for the cell screen, published through stateFlow. After start() is called, each
 * combined emission is turned into a state on defaultDispatcher: mapCells builds the cell models,
 * collectCellIds picks the ids to look up, and userDataRepository supplies the saved data for
 * them. Only the final assignment switches to mainDispatcher. stop() cancels the collection, and a
 * later start() launches it again.
 */
package com.dalvavel.netmonitor.ui.cell

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import cellinfo.CellData
import com.dalvavel.netmonitor.SignalHistory
import items.CellItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import manager.NetmonitorManager
import mapper.SubscriptionUiModelMapper
import app.quadano.SettingsStore
import app.quadano.AppSettings
import app.quadano.PrefCombiner
import app.quadano.QuadaNoRepository
import sm.a_2
import uistate.CellIds
import uistate.CellUiState

class CellViewModel(
    private val prefRepository: PrefCombiner,
    prefFlow: SettingsStore,
    private val defaultDispatcher: CoroutineDispatcher,
    val mainDispatcher: CoroutineDispatcher,
    private val userDataRepository: QuadaNoRepository,
    private val netmonitorManager: NetmonitorManager,
    private val subscriptionUiModelMapper: SubscriptionUiModelMapper,
) : ViewModel() {

    /**
     * Holds the running collection. start() launches a new one only when this is null or no longer
     * active, so repeated start() calls never run two collectors at once.
     */
    private var job: Job? = null

    val state = prefFlow.flow().asLiveData()

    /**
     * Stays null until the first non-null CellData has been turned into a state, so observers must
     * handle null.
     */
    private val _stateFlow = MutableStateFlow<CellUiState?>(null)
    val stateFlow: StateFlow<CellUiState?> = _stateFlow

    fun disablePreference() {
        // Writes the global setting directly rather than going through prefRepository or
        // userDataRepository.
        AppSettings.showCellBannerV2.value = false
    }

    fun setMccFilter(mccSet: Set<Int>) {
        userDataRepository.setMccSet(mccSet)
    }

    fun start() {
        a_2.a.c("handleStart")
        // The != true comparison also covers a null job. A job that stop() cancelled counts as
        // inactive, so start() replaces it.
        if (job == null || job?.isActive != true) {
            job = viewModelScope.launch(defaultDispatcher) {
                // combine waits until every flow has emitted once, then emits on any change. The
                // array keeps argument order, which the casts at indexes 0 to 2 rely on.
                combine(
                    netmonitorManager.cellDataFlow(),
                    netmonitorManager.signalHistoryFlow(),
                    prefRepository.cellUiSettingsFlow()
                ) { it }.collectLatest { values ->
                    val cellData = values[0] as CellData?
                    val signalHistories = values[1] as Map<Int, SignalHistory>
                    val cellUiSettings = values[2] as CellUiSettings
                    // A null CellData publishes nothing and leaves the previous state in place.
                    if (cellData == null) return@collectLatest

                    val cellUiState = buildState(cellData, signalHistories, cellUiSettings)
                    withContext(mainDispatcher) {
                        _stateFlow.value = cellUiState
                    }
                }
            }
        }
    }

    fun stop() {
        a_2.a.c("handleStop")
        // The job reference is left set, because start() checks isActive rather than null.
        job?.cancel()
    }

    /**
     * Collects the ids of the cells at the given indexes that have a cell id,
     * stopping at the first index outside the list.
     */
    private fun collectCellIds(
        cells: List<CellItem>,
        indexes: List<Int>,
    ): Set<Int> {
        val ids = mutableSetOf<Int>()
        for (index in indexes) {
            // Because this breaks rather than skips, indexes [0, 5, 1] over 3 cells yield only
            // cell 0's id.
            if (index >= cells.size) break
            val identity = cells[index].cell().identity()
            // Cells are included only when cid() is non-null, yet id() is what gets added. The set
            // drops duplicates.
            if (identity.cid() != null) {
                ids.add(identity.id())
            }
        }
        return ids
    }

    private suspend fun buildState(
        cellData: CellData,
        signalHistories: Map<Int, SignalHistory>,
        cellUiSettings: CellUiSettings,
    ): CellUiState {
        val cells = cellData.cells()
        val indexes = cellData.indexes()
        val cellModels = mapCells(cells, indexes, signalHistories, cellUiSettings)
        // Cells with a null cid still get a model but contribute no id to the user-data lookup.
        val ids = collectCellIds(cells, indexes)
        val userData = userDataRepository.getUserData(ids)
        return CellUiState(
            rk.a_2.f(cellModels),
            cellUiSettings.selectedMccList(),
            cellUiSettings.isEventLogEnabled(),
            cellData.signalThreshold(),
            if (userData.isNotEmpty()) CellIds(rk.a_2.g(userData)) else null,
        )
    }

    /**
     * Maps the cells at the given indexes to UI models,
     * stopping at the first index outside the list.
     */
    private fun mapCells(
        cells: List<CellItem>,
        indexes: List<Int>,
        signalHistories: Map<Int, SignalHistory>,
        cellUiSettings: CellUiSettings,
    ): MutableList<CellUiModel> {
        // Models follow the order of indexes, not the order of cells.
        val cellModels = mutableListOf<CellUiModel>()
        for (index in indexes) {
            if (index >= cells.size) break
            val cell = cells[index]
            // Histories are keyed by cell.key(), not by index. A missing key passes a null history
            // to the mapper.
            val signalHistory = signalHistories[cell.key()]
            cellModels.add(
                subscriptionUiModelMapper.map(cell.cell(), signalHistory, cellUiSettings)
            )
        }
        return cellModels
    }

}

/*
 * Backs the CLF export screen with a StateFlow holding the option list, chosen format, progress
 * and whether the unique "cell_clf_export_work" job is running. On creation it loads export cells
 * from the repository in viewModelScope and places them after one option with null id and name.
 * startExport queues a worker start that uses the selected option and the format current when the
 * action runs.
 */
package com.dalvavel.netmonitor.ui.clf

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ld.ActionQueue
import ld.ExportOption
import ld.create
import rd.ExportClfUiState
import tc.PelvaRaRepository
import wc.ClfFormat
import yb.WorkerStarter

class ExportClfViewModel(
    val pelvaRaRepository: PelvaRaRepository,
    private val workStarter: WorkerStarter,
    private val workManager: WorkManager,
) : ViewModel() {

    val stateFlow = MutableStateFlow(ExportClfUiState())
    private val _actionQueue = ActionQueue.create()

    /**
     * Running is true only while some WorkInfo in the list is RUNNING; an empty list gives false.
     */
    private val _exportObserver = Observer<List<WorkInfo>> { list ->
        val isRunning = list.any { it.state == WorkInfo.State.RUNNING }
        stateFlow.value = stateFlow.value.copy(running = isRunning)
    }

    private val _exportWorkInfos: LiveData<List<WorkInfo>> =
        workManager.getWorkInfosForUniqueWorkLiveData("cell_clf_export_work")

    init {
        viewModelScope.launch {
            val cells = pelvaRaRepository.getExportCells()
            val options = mutableListOf<ExportOption>()
            // The leading option carries null id and name and comes before every loaded cell.
            options.add(ExportOption(id = null, name = null))
            options.addAll(cells.map {
                ExportOption(
                    id = it.id,
                    name = it.name,
                )
            })
            // Progress is reset to 0 together with the options, once the repository call returns.
            stateFlow.value = stateFlow.value.copy(progress = 0, options = options)
        }

        // The same LiveData instance is used in onCleared, so this observer is removed there.
        _exportWorkInfos.observeForever(_exportObserver)
    }

    override fun onCleared() {
        super.onCleared()
        _exportWorkInfos.removeObserver(_exportObserver)
    }

    fun setClfType(clfType: ClfFormat) {
        stateFlow.value = stateFlow.value.copy(
            clfType = clfType
        )
    }

    fun startExport(uri: Uri) {
        _actionQueue.enqueue {
            // If the selected option is the leading entry, the worker receives null logId and
            // logName.
            stateFlow.value.selected.let {
                workStarter.startExport(
                    logId = it.id,
                    logName = it.name,
                    outputDocumentUri = uri,
                    clfType = stateFlow.value.clfType,
                )
            }
        }
    }

    fun setProgress(progress: Int) {
        // Skips the write when the value is unchanged, so repeated reports of 40 leave the state
        // as is.
        if (stateFlow.value.progress != progress) {
            stateFlow.value = stateFlow.value.copy(progress = progress)
        }
    }
}

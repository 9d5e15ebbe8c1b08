/*
 * Holds the import screen's state in a StateFlow: the chosen CLF format and whether the unique
 * "clf_import_work" job is running. startImport queues a worker start that reads the format at the
 * time the queued action runs.
 */
package com.dalvavel.netmonitor.ui.clf

import android.net.Uri
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.flow.MutableStateFlow
import ld.ActionQueue
import ld.create
import rd.ImportClfUiState
import tc.PelvaRaRepository
import wc.ClfFormat
import yb.WorkerStarter

class ImportClfViewModel(
    private val pelvaRaRepository: PelvaRaRepository,
    private val workStarter: WorkerStarter,
    private val workManager: WorkManager,
) : ViewModel() {

    val stateFlow = MutableStateFlow(ImportClfUiState())
    private val _actionQueue = ActionQueue.create()

    /**
     * Running is true only while some WorkInfo in the list is RUNNING; an empty list, or only
     * enqueued or finished work, gives false.
     */
    private val _importObserver = Observer<List<WorkInfo>> { list ->
        val isRunning = list.any { it.state == WorkInfo.State.RUNNING }
        stateFlow.value = stateFlow.value.copy(running = isRunning)
    }

    private val _importLiveData = workManager.getWorkInfosForUniqueWorkLiveData("clf_import_work")

    init {
        // observeForever has no lifecycle, so onCleared removes the observer from the same
        // LiveData instance.
        _importLiveData
            .observeForever(_importObserver)
    }

    override fun onCleared() {
        super.onCleared()
        _importLiveData
            .removeObserver(_importObserver)
    }

    fun setClfType(clfType: ClfFormat) {
        stateFlow.value = stateFlow.value.copy(
            clfType = clfType
        )
    }

    fun startImport(uri: Uri) {
        _actionQueue.enqueue {
            // The format in stateFlow when this runs is what the worker receives, together with
            // the chosen document.
            workStarter.startImport(
                inputDocumentUri = uri,
                clfType = stateFlow.value.clfType,
            )
        }
    }
}

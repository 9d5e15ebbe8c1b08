/*
 * Holds the screen state for exporting cell data in a chosen CLF format, for one operator or for
 * all of them. When created, it loads the operators from the database in a coroutine and puts an
 * all-operators entry first. It also watches the unique work "cell_clf_export_work" so that
 * inProgress stays true while any of that work is running. onCleared stops that watch. exportTo
 * passes each request through exportQueue, which then enqueues background work with the operator
 * and format held in the state at that time.
 */
package ui.clf

import activity.compose.ExportQueueKey
import activity.compose.OperatorModel
import activity.compose.createThrottle
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ads.WorkScheduler
import app.cell.model.ClfType
import app.cell2.CellRepository
import com.dalvavel.netmonitor.db.AppDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ClfExportViewModel @Inject constructor(
    private val pelvaRaRepository: CellRepository,
    private val workStarter: WorkScheduler,
    private val workManager: WorkManager,
    private val appDatabase: AppDatabase,
) : ViewModel() {

    /**
     * The state starts with only the supported formats; the operator list is empty until the init
     * coroutine fills it.
     */
    val state = MutableStateFlow(
        ExportClfUiState(
            clfTypes = SUPPORTED_CLF_TYPES,
        ),
    )

    private val exportQueue = ExportQueueKey.createThrottle()

    // Keeps the exporting flag in sync with the running state of the export work
    private val workObserver = Observer<List<WorkInfo>> { list ->
        state.update { current ->
            current.copy(inProgress = list.any { it.state == WorkInfo.State.RUNNING })
        }
    }

    /**
     * Kept in a field so that init and onCleared add and remove the observer on one and the same
     * LiveData object.
     */
    private val workInfoLiveData: LiveData<List<WorkInfo>> =
        workManager.getWorkInfosForUniqueWorkLiveData("cell_clf_export_work")

    init {
        viewModelScope.launch {
            val dbOperators = appDatabase.cellDao().getOperators()
            // The first entry (no mcc/mnc) stands for all operators
            val operators = mutableListOf(OperatorModel(null, null))
            // With two stored operators, the list becomes the all-operators entry followed by
            // those two, in database order.
            operators.addAll(dbOperators.map {
                OperatorModel(
                    mcc = it.mcc,
                    mnc = it.mnc,
                )
            })
            // Resets the selection to 0, which is the all-operators entry.
            state.value = state.value.copy(
                exportSelectedOperatorIndex = 0,
                exportOperators = operators.toImmutableList(),
            )
        }

        // observeForever has no lifecycle owner, so this observer stays registered until onCleared
        // removes it from the same LiveData instance.
        workInfoLiveData.observeForever(workObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // Must use the same LiveData and observer instances as in init, or the observer is not
        // removed.
        workInfoLiveData.removeObserver(workObserver)
    }

    fun selectClfType(clfType: ClfType) = state.update { it.copy(clfType = clfType) }

    fun exportTo(uri: Uri) {
        exportQueue.onEvent {
            // State is read when the queued event runs, not when exportTo is called; the
            // all-operators entry sends null mcc and mnc.
            val operator = state.value.selectedOperator
            workStarter.enqueueCellClfExport(
                mcc = operator.mcc,
                mnc = operator.mnc,
                uri = uri,
                clfType = state.value.clfType,
            )
        }
    }

    /**
     * The index points into exportOperators, where 0 means all operators.
     */
    fun setExportSelectedOperatorIndex(index: Int) {
        state.update {
            it.copy(
                exportSelectedOperatorIndex = index,
            )
        }
    }

    companion object {
        /**
         * This order is the order in which the formats are offered through clfTypes.
         */
        private val SUPPORTED_CLF_TYPES = persistentListOf(
            ClfType.DEFAULT,
            ClfType.CLF_20,
            ClfType.CLF_21,
            ClfType.CLF_30_HEX,
            ClfType.CLF_30_DEC,
        )
    }
}

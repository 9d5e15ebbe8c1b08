/*
 * Backs the CLF import screen. uiState holds the selected ClfType and a running flag. startImport
 * hands the Uri and the currently selected type to WorkScheduler through clickThrottle. An
 * observer on the "clf_import_work" unique work sets inProgress; it is attached in init and
 * detached in onCleared.
 */
package ui.clf

import activity.compose.ExportQueueKey
import activity.compose.createThrottle
import android.net.Uri
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.work.WorkInfo
import androidx.work.WorkManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.ads.WorkScheduler
import app.cell.model.ClfType
import app.cell2.CellRepository
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class ImportClfViewModel @Inject constructor(
	private val pelvaRaRepository: CellRepository,
	private val workStarter: WorkScheduler,
	private val workManager: WorkManager,
) : ViewModel() {
	companion object {
		private val ALL_CLF_TYPES = persistentListOf(
			ClfType.DEFAULT,
			ClfType.CLF_20,
			ClfType.CLF_21,
			ClfType.CLF_30_HEX,
			ClfType.CLF_30_DEC,
			ClfType.NTM,
			ClfType.CLF_41,
		)
	}

	/**
	 * Starts with every type offered and DEFAULT selected; inProgress stays false until the first
	 * WorkInfo list arrives.
	 */
	val uiState: MutableStateFlow<ImportClfUiState> = MutableStateFlow(ImportClfUiState(
		clfTypes = ALL_CLF_TYPES
	))

	private val clickThrottle = ExportQueueKey.createThrottle()

	// Updates the in-progress flag from the import work's state
	private val workObserver: Observer<List<WorkInfo>> = Observer { workInfoList: List<WorkInfo> ->
		updateInProgress(workInfoList)
	}

	// The single LiveData instance that workObserver is attached to
	private val workInfoLiveData = workManager.getWorkInfosForUniqueWorkLiveData("clf_import_work")

	/**
	 * observeForever has no lifecycle owner, so the LiveData keeps this observer until onCleared
	 * removes it.
	 */
	init {
		// Observe the import work's state for the lifetime of the ViewModel
		workInfoLiveData
			.observeForever(workObserver)
	}

	private fun updateInProgress(workInfoList: List<WorkInfo>) {
		// Only RUNNING counts, so a list with only ENQUEUED or BLOCKED work, or an empty list,
		// sets inProgress to false.
		val inProgress = workInfoList.any { it.state == WorkInfo.State.RUNNING }
		uiState
			.update { oldState ->
				oldState.copy(
					inProgress = inProgress
				)
			}
	}

	override fun onCleared() {
		super.onCleared()
		// Remove WorkInfo observer when ViewModel is cleared
		workInfoLiveData
			.removeObserver(workObserver)
	}

	fun setClfType(clfType: ClfType) {
		uiState.update { oldState ->
			oldState.copy(
				clfType = clfType
			)
		}
	}

	fun startImport(uri: Uri) {
		clickThrottle.onEvent {
			importFromUri(uri)
		}
	}

	private fun importFromUri(uri: Uri) {
		// Reads clfType when the throttled lambda runs, not when the file was picked.
		workStarter.enqueueClfImport(uri, uiState.value.clfType)
	}
}

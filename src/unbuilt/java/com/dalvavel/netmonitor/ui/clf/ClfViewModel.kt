/*
 * Keeps the import/export screen's state in a StateFlow and sends one-shot import and export
 * requests through LiveData wrapped in Event. On creation it loads rows from the repository into
 * the item list. The setters replace the state with copies, and the request methods capture the
 * current clfType, and for export the selected item's mcc and mnc, into data objects the fragment
 * passes to services.
 */
package com.dalvavel.netmonitor.ui.clf

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import clfdata.ClfExportData
import clfdata.ClfImportData
import com.dalvavel.netmonitor.db.clf.ClfType
import com.dalvavel.netmonitor.ui.ClfItem
import com.dalvavel.netmonitor.ui.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import repository.CellLogRepository

@HiltViewModel
class ClfViewModel @Inject constructor(val pelvaRaRepository: CellLogRepository) : ViewModel() {
    val uiState = MutableStateFlow(ClfUiState())

    init {
        viewModelScope.launch {
            // An entry with null mcc and mnc is placed first, ahead of every repository row.
            val emptyItems = listOf(ClfItem(null, null))
            val itemsFromDb = pelvaRaRepository.getAll().map {
                ClfItem(it.mcc, it.mnc)
            }
            // The state is read again after getAll returns, so a clfType or position set during
            // loading is kept.
            uiState.value = uiState.value.copy(
                items = emptyItems.plus(itemsFromDb)
            )
        }
    }

    fun setClfType(clfType: ClfType) {
        uiState.value = uiState.value.copy(
            clfType = clfType
        )
    }

    val importLiveData = MutableLiveData<Event<ClfImportData>>()
    fun requestImport(uri: Uri) {
        importLiveData.value = Event(
            content = ClfImportData(
                uri = uri,
                clfType = uiState.value.clfType
            )
        )
    }

    val exportLiveData = MutableLiveData<Event<ClfExportData>>()
    fun requestExport(uri: Uri) {
        exportLiveData.value = Event(
            content = ClfExportData(
                filterMcc = uiState.value.selectedItem.mcc,
                filterMnc = uiState.value.selectedItem.mnc,
                uri = uri,
                clfType = uiState.value.clfType
            )
        )
    }

    fun setSelectedPosition(selectedPosition: Int) {
        // When the position is unchanged, no new state is built.
        if (uiState.value.selectedPosition != selectedPosition) {
            uiState.value = uiState.value.copy(
                selectedPosition = selectedPosition
            )
        }
    }
}

/*
 * Keeps the backup screen's chosen paths in a state flow and passes them to BackupHelper. Each
 * setter copies the current BackupUiModel with one field changed, so earlier picks are kept.
 * createBackup and restoreBackup read their three paths, parse them as Uris and clear them from
 * the state. Only then do they call the helper, so the screen starts empty for the next run.
 */
package app.backup

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.export.BackupHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class BackupViewModel @Inject constructor(
    private val backupHelper: BackupHelper,
) : ViewModel() {

    /**
     * This flow is public and mutable, so the UI can both observe it and write to it. Every update
     * here replaces the whole immutable model.
     */
    val uiState: MutableStateFlow<BackupUiModel> = MutableStateFlow(BackupUiModel())

    fun setCellCreateBackupPath(path: String) {
        uiState.value = uiState.value.copy(cellCreateBackupPath = path)
    }

    fun setClfCreateBackupPath(path: String) {
        uiState.value = uiState.value.copy(clfCreateBackupPath = path)
    }

    fun setGeolocationCreateBackupPath(path: String) {
        uiState.value = uiState.value.copy(geolocationCreateBackupPath = path)
    }

    /**
     * Precondition: hasCreateBackupPaths() is true. Any null path makes the !! throw
     * NullPointerException before the state is changed.
     */
    fun createBackup() {
        val cellDocumentUri = uiState.value.cellCreateBackupPath?.let { Uri.parse(it) }!!
        val clfDocumentUri = uiState.value.clfCreateBackupPath?.let { Uri.parse(it) }!!
        val geolocationDocumentUri = uiState.value.geolocationCreateBackupPath?.let { Uri.parse(it) }!!
        // The paths are cleared before the helper runs, so they are gone even if
        // backupHelper.createBackup throws.
        uiState.value = uiState.value.copy(
            cellCreateBackupPath = null,
            clfCreateBackupPath = null,
            geolocationCreateBackupPath = null,
        )
        backupHelper.createBackup(cellDocumentUri, clfDocumentUri, geolocationDocumentUri)
    }

    fun setCellRestoreBackupPath(path: String) {
        uiState.value = uiState.value.copy(cellRestoreBackupPath = path)
    }

    fun setClfRestoreBackupPath(path: String) {
        uiState.value = uiState.value.copy(clfRestoreBackupPath = path)
    }

    fun setGeolocationRestoreBackupPath(path: String) {
        uiState.value = uiState.value.copy(geolocationRestoreBackupPath = path)
    }

    /**
     * This has the same precondition as createBackup, checked with hasRestoreBackupPaths(), and it
     * clears its paths before calling the helper.
     */
    fun restoreBackup() {
        val cellDocumentUri = uiState.value.cellRestoreBackupPath?.let { Uri.parse(it) }!!
        val clfDocumentUri = uiState.value.clfRestoreBackupPath?.let { Uri.parse(it) }!!
        val geolocationDocumentUri = uiState.value.geolocationRestoreBackupPath?.let { Uri.parse(it) }!!
        uiState.value = uiState.value.copy(
            cellRestoreBackupPath = null,
            clfRestoreBackupPath = null,
            geolocationRestoreBackupPath = null,
        )
        backupHelper.restoreBackup(cellDocumentUri, clfDocumentUri, geolocationDocumentUri)
    }
}

/*
 * Lets the user choose a destination document for each of three CSV backups and a source document
 * for each restore, then start either operation through the view model. Chosen documents are kept
 * as URI strings in the view model's state, and each action button stays disabled until that state
 * reports its paths as present.
 */
package backup

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.backup.BackupScreenComposables
import app.backup.BackupViewModel

/**
 * Backup and restore of the three databases: a document is picked for each, then one button
 * writes or reads them all.
 */
@Composable
fun backupScreen(viewModel: BackupViewModel) {
    // Collected with the lifecycle, so state updates stop arriving while the screen is below the
    // started state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The name is both the file name suggested to the picker and the row's text until a
        // document is chosen.
        CreateRow("cell.csv", state.cellCreateBackupPath, viewModel::setCellCreateBackupPath)
        CreateRow("clf.csv", state.clfCreateBackupPath, viewModel::setClfCreateBackupPath)
        CreateRow("geolocation.csv", state.geolocationCreateBackupPath, viewModel::setGeolocationCreateBackupPath)
        Button(
            onClick = viewModel::createBackup,
            enabled = state.hasCreateBackupPaths(),
            content = BackupScreenComposables.createBackupButtonContent,
        )
        RestoreRow("cell.csv", state.cellRestoreBackupPath, viewModel::setCellRestoreBackupPath)
        RestoreRow("clf.csv", state.clfRestoreBackupPath, viewModel::setClfRestoreBackupPath)
        RestoreRow("geolocation.csv", state.geolocationRestoreBackupPath, viewModel::setGeolocationRestoreBackupPath)
        Button(
            onClick = viewModel::restoreBackup,
            enabled = state.hasRestoreBackupPaths(),
            content = BackupScreenComposables.restoreBackupButtonContent,
        )
    }
}

@Composable
private fun CreateRow(name: String, path: String?, onPath: (String) -> Unit) {
    // A cancelled picker returns null and leaves the stored path as it was.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
        uri?.let { onPath(it.toString()) }
    }
    FileRow(name, path) { launcher.launch(name) }
}

@Composable
private fun RestoreRow(name: String, path: String?, onPath: (String) -> Unit) {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { onPath(it.toString()) }
    }
    FileRow(name, path) { launcher.launch(arrayOf("*/*")) }
}

@Composable
private fun FileRow(name: String, path: String?, onClick: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(onClick = onClick, content = BackupScreenComposables.selectFileButtonContent)
        // Shows the stored URI string once a document is chosen, otherwise the file name.
        Text(path ?: name)
    }
}

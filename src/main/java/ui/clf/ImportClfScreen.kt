/*
 * Renders the CLF import screen. ImportClfScreen collects the view model's state and passes it,
 * with setClfType and startImport as callbacks, to the stateless ImportDbContent. That content
 * stacks the type menu above a section whose button opens the document picker and whose spinner
 * follows inProgress.
 */
package ui.clf

import activity.compose.rememberDocumentNotificationLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cell.model.ClfType
import com.dalvavel.netmonitor.R

@Composable
fun ImportClfScreen(viewModel: ImportClfViewModel) {
	// collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED and picks
	// up the latest state when it resumes.
	val uiResource by viewModel.uiState.collectAsStateWithLifecycle()
	ImportDbContent(
		clfUiModel = uiResource,
		onClfTypeSelect = viewModel::setClfType,
		onImportClf = viewModel::startImport,
	)
}

/**
 * Takes only state and callbacks, so it can be shown or tested with a hand-built ImportClfUiState
 * and no view model.
 */
@Composable
fun ImportDbContent(
	clfUiModel: ImportClfUiState,
	onClfTypeSelect: (ClfType) -> Unit,
	onImportClf: (Uri) -> Unit,
) {
	Column(
		modifier = Modifier
			.verticalScroll(rememberScrollState())
			.padding(16.dp)
	) {
		ClfTypeMenuBox(
			clfTypes = clfUiModel.clfTypes,
			selectedClfType = clfUiModel.clfType,
			onClfTypeSelect = onClfTypeSelect
		)

		ImportClfSection(
			onImportClf = onImportClf,
			inProgress = clfUiModel.inProgress,
			modifier = Modifier
				.padding(top = 16.dp)
		)
	}
}

@Composable
fun ImportClfSection(
	modifier: Modifier = Modifier,
	inProgress: Boolean,
	onImportClf: (Uri) -> Unit,
) {
	// Read here during composition, because the picker callback runs later outside composition and
	// cannot read a CompositionLocal.
	val context = LocalContext.current

	// Lambda called when file picker returns a Uri
	val launcher = rememberDocumentNotificationLauncher(ActivityResultContracts.OpenDocument()) { uri ->
		// Persist read permission
		context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

		// Called only after the grant above, so the Uri handed to the import keeps read access
		// beyond this screen.
		onImportClf(uri)
	}

	Row(
		modifier = modifier,
		verticalAlignment = Alignment.CenterVertically,
	) {
		// Disabled while inProgress, so no second file can be picked during a running import.
		Button(
			onClick = { launcher.launch(arrayOf("*/*")) },
			enabled = !inProgress,
		) {
			Text(text = stringResource(R.string.import_clf_button))
		}

		// Show progress indicator if import is in progress
		if (inProgress) {
			CircularProgressIndicator(
				modifier = Modifier
					.padding(start = 16.dp)
			)
		}
	}
}

/*
 * Renders a scrollable screen for choosing a CLF type and an operator, then exporting CLF data to
 * a document the user creates. ExportClfScreen collects the view model's state and passes it down
 * to stateless composables. Those composables send each selection and the export request back to
 * the view model through callbacks. The Export button opens a create-document picker whose
 * suggested file name is built from the selected operator's MCC and MNC, and the chosen Uri is
 * passed to the view model's exportTo.
 */
package ui.clf

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import activity.compose.DropdownMenuTextField
import activity.compose.OperatorModel
import activity.compose.rememberDocumentNotificationLauncher
import app.ads.AppFileStorage
import com.dalvavel.netmonitor.R
import app.cell.model.ClfType
import kotlinx.collections.immutable.ImmutableList

@Composable
fun ExportClfScreen(
    viewModel: ClfExportViewModel,
) {
    // Recomposes whenever the view model emits a new state, and collection pauses while the
    // lifecycle is below STARTED.
    val uiModel by viewModel.state.collectAsStateWithLifecycle()
    ExportDbContent(
        clfUiModel = uiModel,
        onClfTypeSelect = viewModel::selectClfType,
        onExportSelectedOperatorIndexChange = viewModel::setExportSelectedOperatorIndex,
        onExportClf = viewModel::exportTo,
    )
}

@Composable
fun ExportClfSection(
    clfUiModel: ExportClfUiState,
    modifier: Modifier = Modifier,
    onExportSelectedOperatorIndexChange: (Int) -> Unit,
    onExportClf: (Uri) -> Unit,
) {
    val launcher = rememberDocumentNotificationLauncher(
        contract = ActivityResultContracts.CreateDocument("*/*"),
        onSuccess = onExportClf,
    )

    Column(modifier = modifier) {
        OperatorMenuBox(
            operators = clfUiModel.exportOperators,
            selectedIndex = clfUiModel.exportSelectedOperatorIndex,
            onSelectedIndexChange = onExportSelectedOperatorIndexChange,
        )

        Row(
            modifier = Modifier.padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Disabled while inProgress is true, so a second document cannot be requested while an
            // export is still running.
            Button(
                onClick = {
                    // Operator is resolved at click time, not at composition time
                    val selectedOperator = clfUiModel.selectedOperator
                    launcher.launch(AppFileStorage.buildClfFileName(selectedOperator.mcc, selectedOperator.mnc))
                },
                enabled = !clfUiModel.inProgress,
            ) {
                Text(text = stringResource(R.string.export))
            }

            // The spinner is driven by the same inProgress flag that disables the button, so both
            // change together.
            if (clfUiModel.inProgress) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(start = 16.dp),
                )
            }
        }
    }
}

@Composable
fun ExportDbContent(
    clfUiModel: ExportClfUiState,
    onClfTypeSelect: (clfType: ClfType) -> Unit,
    onExportSelectedOperatorIndexChange: (Int) -> Unit,
    onExportClf: (Uri) -> Unit,
) {
    // Scroll comes before padding in the chain, so the 16 dp inset sits inside the scrolling
    // content and moves with it.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        ClfTypeMenuBox(
            clfTypes = clfUiModel.clfTypes,
            selectedClfType = clfUiModel.clfType,
            onClfTypeSelect = onClfTypeSelect,
        )

        ExportClfSection(
            clfUiModel = clfUiModel,
            modifier = Modifier.padding(top = 16.dp),
            onExportSelectedOperatorIndexChange = onExportSelectedOperatorIndexChange,
            onExportClf = onExportClf,
        )
    }
}

@Composable
fun OperatorMenuBox(
    operators: ImmutableList<OperatorModel>,
    selectedIndex: Int,
    onSelectedIndexChange: (Int) -> Unit,
) {
    // selectedIndex must be a valid position in operators or this lookup throws. Each item reports
    // its own index and then calls the onClickCallback that DropdownMenuTextField supplies.
    DropdownMenuTextField(
        selectedText = operators[selectedIndex].getText(),
        label = stringResource(R.string.operator),
    ) { onClickCallback ->
        operators.forEachIndexed { index, item ->
            DropdownMenuItem(
                onClick = {
                    onSelectedIndexChange(index)
                    onClickCallback()
                },
            ) {
                Text(text = item.getText())
            }
        }
    }
}

// Falls back to a generic label when the operator has no MCC/MNC
@Composable
private fun OperatorModel.getText(): String {
    // For example, mcc 250 and mnc 20 give the label 25020 with no separator between them.
    return if (mcc != null && mnc != null) {
        "$mcc$mnc"
    } else {
        stringResource(R.string.all_operators)
    }
}

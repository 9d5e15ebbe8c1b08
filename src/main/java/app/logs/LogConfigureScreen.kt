package app.logs

import com.dalvavel.netmonitor.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import activity.compose.DropdownMenuTextField
import activity.compose.OperatorModel
import app.logconfig.LogConfigureViewModel

/**
 * Renders the log configuration form entirely from the view model's state and holds no local
 * state: each control sends its change to a view model setter, and the next emitted state redraws
 * the form. The form has an operator dropdown, two numeric text fields, three checkbox rows and a
 * level dropdown. A null text filter is shown as an empty field.
 */
@Composable
fun logConfigureScreen(
    modifier: Modifier = Modifier,
    viewModel: LogConfigureViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects the flow only while the lifecycle is active, and each
    // new state value triggers recomposition of this screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val operators = state.operators
    val selectedIndex = state.selectedOperatorIndex

    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        // Indexing requires operators to be non-empty and selectedOperatorIndex to be within its
        // range; otherwise it throws during composition, just as the level lookup below does.
        val selectedText = getOperatorText(operators[selectedIndex])
        val operatorLabel = stringResource(R.string.log_level)

        // The trailing lambda receives a callback from DropdownMenuTextField. Each item first
        // records the selection in the view model and only then invokes that callback.
        DropdownMenuTextField(
            selectedText = selectedText,
            label = operatorLabel
        ) { onClickCallback ->
            state.operators.forEach { operator ->
                DropdownMenuItem(
                    onClick = {
                        viewModel.selectOperator(operator)
                        onClickCallback()
                    }
                ) {
                    // Items use the same MCC+MNC formatting as the selected text, so a chosen
                    // entry reads identically once it is selected.
                    Text(text = getOperatorText(operator))
                }
            }
        }

        // First TextField
        TextField(
            value = state.data.pscFilter ?: "",
            onValueChange = viewModel::setPscFilter,
            modifier = Modifier
                .padding(top = 4.dp),
            label = {
                Text(text = stringResource(R.string.first_field_label))
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )

        // Second TextField
        TextField(
            value = state.data.cidFilter ?: "",
            onValueChange = viewModel::setCidFilter,
            modifier = Modifier
                .padding(top = 4.dp),
            label = {
                Text(text = stringResource(R.string.second_field_label))
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )

        // First checkbox + label
        Row(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .clickable {
                    // The whole Row is the click target and writes back the negation of the
                    // current state value, so the row toggles between true and false.
                    viewModel.setShowOperator(!state.data.showOperator)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With onCheckedChange null the Checkbox only displays the value, and the Row's
            // clickable is the single place the toggle happens.
            Checkbox(checked = state.data.showOperator, onCheckedChange = null)
            Text(
                text = stringResource(R.string.second_option),
                modifier = Modifier.padding(start = 4.dp)
            )
        }

        // Second checkbox + label
        Row(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .clickable {
                    // Toggles showDate in the same way, by negating the value from the current
                    // state.
                    viewModel.setShowDate(!state.data.showDate)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(checked = state.data.showDate, onCheckedChange = null)
            Text(
                text = stringResource(R.string.third_option),
                modifier = Modifier.padding(start = 4.dp)
            )
        }

        // Third checkbox + label
        Row(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .clickable {
                    // Toggles showOnlyWithoutLocation, by negating the value from the current
                    // state.
                    viewModel.setShowOnlyWithoutLocation(!state.data.showOnlyWithoutLocation)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Checkbox only displays the value; the Row handles the toggle.
            Checkbox(checked = state.data.showOnlyWithoutLocation, onCheckedChange = null)
            Text(
                stringResource(R.string.log_level_title),
                modifier = Modifier.padding(start = 4.dp)
            )
        }

        // Choices are indexed by the stored level index
        val levels = arrayOf(
            stringResource(R.string.level_1),
            stringResource(R.string.level_2),
            stringResource(R.string.level_3),
            stringResource(R.string.level_4)
        )
        // logSortOrder must be 0..3 to match the four entries above; any other stored value
        // throws ArrayIndexOutOfBoundsException during composition.
        val selectedLevel = levels[state.data.logSortOrder]
        // The selected level's text and this label are passed together to the level dropdown
        // below.
        val levelLabel = stringResource(R.string.log_level_label)

       // Each item passes its array position (0 to 3) to setLogSortOrder, so selections made here
       // always store a value the lookup above can index.
       DropdownMenuTextField(
           selectedText = selectedLevel,
           label = levelLabel,
           content = { onClickCallback ->
               levels.forEachIndexed { index, level ->
                   DropdownMenuItem(
                       onClick = {
                           viewModel.setLogSortOrder(index)
                           onClickCallback()
                       }
                   ) {
                       // Shows the localized level text for this position.
                       Text(text = level)
                   }
               }
           }
       )
    }
}

/**
 * This is Composable only because stringResource must be called during composition.
 */
@Composable
fun getOperatorText(operator: OperatorModel): String {
    // Concatenates MCC and MNC when both are non-null, for example "250" and "01" give "25001". If
    // either is null, the unknown operator string is returned instead.
    return operator.mcc?.let { mcc ->
        operator.mnc?.let { mnc -> mcc + mnc } ?: stringResource(R.string.unknown_operator)
    } ?: stringResource(R.string.unknown_operator)
}

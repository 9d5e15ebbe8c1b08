/*
 * Lists recorded sessions under a header of limit fields, change-type chips and slot chips.
 * SessionsScreen builds a lazy list whose first item is Header and whose other items are one
 * SessionItem per session; all state comes from DatabaseUiState, and every edit or click goes back
 * out through the callbacks. The wiring is by position: the three limit fields report through
 * onSessionNameChanged, onQueryChanged and onDirectoryChanged, and the change-type chips through
 * onItemClicked. CLF export goes through onImportSessionClicked, KML export through
 * onExportSessionClicked, and navigationState decides whether a written KML can be opened.
 */
package app.sessions

import android.net.Uri
import android.text.format.DateFormat
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ads.AppFileStorage
import app.logdb.CellChange
import com.dalvavel.netmonitor.R

/**
 * The recorded sessions with the log limits above them. Each session exports its log for the
 * chosen change type and slot as CLF or as KML, or is deleted; a written KML can be opened when an
 * app for it exists (canViewKml).
 */
@Composable
fun SessionsScreen(
    uiState: DatabaseUiState,
    navigationState: Boolean,
    onViewKmlClicked: (Uri) -> Unit,
    onItemClicked: (CellChange.ChangeType) -> Unit,
    onImportSessionClicked: (ImportSession, Uri) -> Unit,
    onExportSessionClicked: (ImportSession, Uri) -> Unit,
    onDeleteSessionClicked: (Long) -> Unit,
    onSessionNameChanged: (String) -> Unit,
    onQueryChanged: (String) -> Unit,
    onDirectoryChanged: (String) -> Unit,
    onSessionTypeSelected: (Int) -> Unit,
) {
    // The header is an ordinary list item, so it scrolls away with the sessions instead of staying
    // pinned.
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        item {
            Header(
                uiState,
                Modifier.padding(16.dp),
                onItemClicked,
                onSessionNameChanged,
                onQueryChanged,
                onDirectoryChanged,
                onSessionTypeSelected,
            )
        }
        // Keying rows by session id keeps each row's remembered state, such as its written KML
        // URI, with its session when the list changes; Compose lazy lists require these keys to be
        // unique, so two sessions with one id would throw.
        items(uiState.sessions, key = { it.id }) { session ->
            SessionItem(
                session,
                uiState.changeType,
                navigationState,
                { uri -> onImportSessionClicked(session, uri) },
                { uri -> onExportSessionClicked(session, uri) },
                onViewKmlClicked,
                { onDeleteSessionClicked(session.id) },
            )
            HorizontalDivider()
        }
    }
}

/**
 * Holds no state of its own: each field and chip shows what state holds and only reports edits and
 * clicks, so nothing changes on screen until the caller supplies a new state.
 */
@Composable
fun Header(
    state: DatabaseUiState,
    modifier: Modifier,
    onChangeTypeSelect: (CellChange.ChangeType) -> Unit,
    onSlotsLimitChange: (String) -> Unit,
    onDaysLimitChange: (String) -> Unit,
    onCellsLimitChange: (String) -> Unit,
    onSlotSelect: (Int) -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        LimitField(state.slotsLimit, R.string.sessions_first_label, onSlotsLimitChange)
        LimitField(state.daysLimit, R.string.sessions_second_label, onDaysLimitChange)
        LimitField(state.cellsLimit, R.string.sessions_third_label, onCellsLimitChange)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One chip per ChangeType entry in declaration order, labelled with the enum name.
            CellChange.ChangeType.entries.forEach { type ->
                FilterChip(
                    selected = state.changeType == type,
                    onClick = { onChangeTypeSelect(type) },
                    label = { Text(type.name) },
                )
            }
        }
        // Slots are indexed from 0 but labelled from 1, so selectedSlot 0 shows chip 1 selected; a
        // selectedSlot outside 0..1 leaves both chips unselected.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.sessions_slot))
            (0..1).forEach { slot ->
                FilterChip(
                    selected = state.selectedSlot == slot,
                    onClick = { onSlotSelect(slot) },
                    label = { Text((slot + 1).toString()) },
                )
            }
        }
    }
}

/**
 * The number keyboard is only a hint to the input method, so pasted or typed non-digit text still
 * reaches onValueChange unchanged.
 */
@Composable
private fun LimitField(value: String, label: Int, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(stringResource(label)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
fun SessionItem(
    session: ImportSession,
    changeType: CellChange.ChangeType,
    canViewKml: Boolean,
    onClfExport: (Uri) -> Unit,
    onKmlExport: (Uri) -> Unit,
    onViewKml: (Uri) -> Unit,
    onDelete: () -> Unit,
) {
    // Kept with remember only, so it is lost when the row leaves composition, for example when it
    // is scrolled out of the list, and the view button is hidden again.
    var kmlUri by remember { mutableStateOf<Uri?>(null) }
    // The picker's result is null when the user cancels, and then no export is requested.
    val clfLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("*/*")) { uri ->
        uri?.let(onClfExport)
    }
    // The chosen URI is stored before the export callback runs, so the next recomposition shows
    // the view button for that file.
    val kmlLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/vnd.google-earth.kml+xml")) { uri ->
        uri?.let {
            kmlUri = it
            onKmlExport(it)
        }
    }
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(
            text = DateFormat.format(DATE_PATTERN, session.startTime).toString() + " – " +
                DateFormat.format(DATE_PATTERN, session.endTime).toString(),
        )
        Text(text = stringResource(R.string.sessions_count, session.count))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only the suggested name comes from here; it reflects the screen-wide change type and
            // this session's row count, and the user may edit it in the picker.
            Button(onClick = { clfLauncher.launch(AppFileStorage.buildPelvaRaFileName(changeType, session.count)) }) {
                Text("CLF")
            }
            Button(onClick = { kmlLauncher.launch(AppFileStorage.buildKmlFileName(session.count)) }) {
                Text("KML")
            }
            // Copied to a local val because a delegated var cannot be smart-cast to non-null.
            val written = kmlUri
            if (canViewKml && written != null) {
                TextButton(onClick = { onViewKml(written) }) {
                    Text(stringResource(R.string.sessions_text_button).uppercase())
                }
            }
            TextButton(onClick = onDelete) {
                Text(stringResource(R.string.sessions_button))
            }
        }
    }
}

/**
 * Year, month and day, then hours and minutes; DateFormat applies it to epoch milliseconds in the
 * device's time zone.
 */
private const val DATE_PATTERN = "yyyy-MM-dd kk:mm"

package app.pelvara

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.dalvavel.netmonitor.R
import app.promotion.MainViewModel
import app.ui.events.MenuEvent
import app.ui.events.UiEvent
import app.ui.events.UiEventsHandler

@Composable
fun LogScreen(
    isVisible: Boolean = true,
    viewModel: PelvaRaViewModel,
    homeViewModel: MainViewModel,
    onNavigateLogConfigureScreenDialog: () -> Unit,
    onNavigateEditCellScreen: (Long) -> Unit,
) {
    val menuOpen = remember { mutableStateOf(false) }

    fun closeMenu() {
        menuOpen.value = false
    }

    fun openMenu() {
        menuOpen.value = true
    }

    suspend fun handleMenuEvent(event: UiEvent) {
        when (event) {
            is MenuEvent.MenuItemSelected -> {
                // Configure navigates away and returns at once, so the clear check below does not
                // run for this event.
                if (event.itemId == R.id.log_configure) {
                    onNavigateLogConfigureScreenDialog()
                    return
                }
                // Clearing the log does not happen here; it only opens the confirmation dialog,
                // and the log is cleared only from that dialog's OK button.
                if (event.itemId == R.id.log_clear) {
                    openMenu()
                }
            }
        }
    }

    // Keyed on the navigation callback so a new callback gives the events handler a new function
    // instead of one holding the old callback.
    val onMenuEvent = remember(onNavigateLogConfigureScreenDialog) {
        ::handleMenuEvent
    }
    UiEventsHandler(emitter = homeViewModel.uiEvents, onEvent = onMenuEvent)

    val selectedCell = remember { mutableStateOf<LogItem?>(null) }
    val showMigrationMessage = viewModel.migrationFlow.collectAsStateWithLifecycle()
    val list = viewModel.prefFlow.collectAsLazyPagingItems()
    val message = viewModel.messageState.collectAsStateWithLifecycle()

    val count = list.itemCount
    // An empty list shows either the migration notice with a spinner or the empty-log text, chosen
    // by the migration flag.
    if (count == 0) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val resource = if (showMigrationMessage.value) {
                R.string.log_migrating
            } else {
                R.string.log_empty
            }
            val resourceText = stringResource(resource)
            Text(
                text = resourceText,
                color = MaterialTheme.colors.onBackground,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
            )
            if (showMigrationMessage.value) {
                CircularProgressIndicator(modifier = Modifier.padding(top = 16.dp))
            }
        }
    } else {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Rows whose page is not loaded yet are null and render nothing; indexing the paged
            // list also asks it to load that page.
            items(count) { index ->
                val cell = list[index] ?: return@items
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    val onClick: () -> Unit = {
                        selectedCell.value = cell
                    }
                    LogItemView(cell, onClick)
                    Divider(thickness = 0.5.dp)
                }
            }
        }
    }

    // While the screen is hidden, no dialog is shown, but the selection is kept so the options
    // dialog comes back when the screen is visible again.
    val rawSelected = if (isVisible) selectedCell.value else null
    if (rawSelected != null) {
        // Every action clears the selection first so the dialog closes before navigation, delete
        // or details run.
        LogItemOptionsDialog(
            item = rawSelected,
            debugInfo = null,
            onDismissRequest = { selectedCell.value = null },
            onEdit = {
                selectedCell.value = null
                onNavigateEditCellScreen(rawSelected.id)
            },
            onDelete = {
                selectedCell.value = null
                viewModel.deleteLogItem(rawSelected)
            },
            onDebugInfoClick = {
                selectedCell.value = null
                viewModel.showLogItem(rawSelected)
            },
        )
    }

    // The message dialog has no buttons, so dismissing it outside is the only way to clear the
    // message.
    val rawMessage = if (isVisible) message.value else null
    if (rawMessage != null) {
        AlertDialog(
            onDismissRequest = { viewModel.clearMessage() },
            confirmButton = {},
            dismissButton = {},
            text = {
                Text(rawMessage)
            },
        )
    }

    val isMenuOpen = menuOpen.value
    // The menu state also stays set while hidden, so the confirmation reappears when the screen
    // becomes visible.
    if (isMenuOpen && isVisible) {
        AlertDialog(
            onDismissRequest = { closeMenu() },
            confirmButton = {
                TextButton(onClick = {
                    closeMenu()
                    viewModel.onClearClicked()
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { closeMenu() }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            text = {
                Text(stringResource(R.string.log_clear_confirmation))
            },
        )
    }
}

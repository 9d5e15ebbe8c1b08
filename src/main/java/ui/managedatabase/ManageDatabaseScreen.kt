/*
 * Hosts the manage-database area: a top bar above a nested NavHost whose start page comes from
 * ScreenFlags. From the menu the user reaches the backup, CLF import, export and download, and
 * sessions pages, each with its own Hilt view model. The menu asks before either clear action runs
 * and shows the count of deleted records in a toast. The download page turns its started and
 * stopped events into interstitial load and show calls.
 */
package ui.managedatabase

import activity.compose.KmlUris
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.clf.ClfDownloadViewModel
import backup.backupScreen
import ui.clf.ClfDownloadTarget
import ui.clf.DownloadClfScreen
import ui.clf.DownloadFileCountryContent
import ui.clf.DownloadServiceCountryContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ui.composables.LocalAnalyticsLogger
import app.ui.events.UiEventsHandler
import androidx.activity.compose.LocalActivity
import ui.clf.ExportEvent
import app.ui.managedatabase.ManageDatabaseRoute
import com.dalvavel.netmonitor.R
import preference.PreferenceItem
import ui.clf.ExportClfScreen
import ui.clf.ImportClfScreen

/**
 * Which parts the manage-database screen opens with or offers: the route's two flags pick the
 * start page; showDownloadKmlScreen says an app can open a written KML.
 */
data class ScreenFlags(
    val showSessionsScreen: Boolean,
    val showDownloadClfScreen: Boolean,
    val showDownloadKmlScreen: Boolean,
) {
    /**
     * Only showDownloadKmlScreen decides this; the two start-page flags play no part.
     */
    fun isEnabled(): Boolean = showDownloadKmlScreen
}

/**
 * The manage-database menu and the pages it opens, in a nested NavHost under one top bar; back
 * on the first page leaves through onBackClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManageDatabaseScreen(
    flags: ScreenFlags,
    onBackClick: () -> Unit,
) {
    // The context and the analytics logger are read here, in composable scope, because the NavHost
    // entries' lambdas use them later.
    val navController = rememberNavController()
    val context = LocalContext.current
    val analyticsLogger = LocalAnalyticsLogger.current
    // Sessions wins when both flags are set; with neither, the menu is the start page.
    val startDestination: ManageDatabaseRoute = when {
        flags.showSessionsScreen -> ManageDatabaseRoute.Sessions
        flags.showDownloadClfScreen -> ManageDatabaseRoute.DownloadClf
        else -> ManageDatabaseRoute.ManageDatabase
    }
    // The back arrow first pops the nested stack. Only when popBackStack reports that nothing was
    // popped does the screen leave through onBackClick.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.manage_database)) },
                navigationIcon = {
                    IconButton(onClick = { if (!navController.popBackStack()) onBackClick() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                    }
                },
            )
        },
    ) { innerPadding ->
        NavHost(navController, startDestination, modifier = Modifier.padding(innerPadding)) {
            // Menu rows push their page onto this nested controller.
            composable<ManageDatabaseRoute.ManageDatabase> {
                ManageDatabaseMenu(
                    viewModel = hiltViewModel(),
                    onNavigate = { route -> navController.navigate(route) },
                )
            }
            // Each of these pages takes its own Hilt view model, which is scoped to its back-stack
            // entry.
            composable<ManageDatabaseRoute.Backup> { backupScreen(hiltViewModel()) }
            composable<ManageDatabaseRoute.ImportClf> { ImportClfScreen(hiltViewModel()) }
            composable<ManageDatabaseRoute.ExportClf> { ExportClfScreen(hiltViewModel()) }
            composable<ManageDatabaseRoute.DownloadClf> { DownloadClfRoute(hiltViewModel()) }
            // The flags are passed through to the sessions content. Opening a written KML starts
            // an activity with the intent KmlUris builds from the file's uri.
            composable<ManageDatabaseRoute.Sessions> {
                ManageDatabaseNavContent(flags, analyticsLogger) { kml ->
                    context.startActivity(KmlUris.KmlUriFactory.openUnencryptedKmlFileIntent(kml.uri))
                }.content(this, it)
            }
        }
    }
}

/**
 * The menu rows: plain rows open their page, the two clear rows ask first.
 */
@Composable
private fun ManageDatabaseMenu(
    viewModel: ManageDatabaseViewModel,
    onNavigate: (ManageDatabaseRoute) -> Unit,
) {
    val context = LocalContext.current
    // Holds the clear action that waits for confirmation; null means no dialog is shown. Either
    // clear row stores its view-model method here instead of calling it.
    var confirm by remember { mutableStateOf<(() -> Unit)?>(null) }
    // Only CacheClearedEvent is handled. Both of its kinds carry the deleted record count, so 120
    // puts the db_records_deleted text with 120 in a short toast.
    UiEventsHandler(viewModel.uiEvents) { event ->
        if (event is CacheClearedEvent) {
            val count = when (event) {
                is CacheClearedEvent.ClfDbCleared -> event.count
                is CacheClearedEvent.GeolocationDbCleared -> event.count
            }
            Toast.makeText(context, context.getString(R.string.db_records_deleted, count), Toast.LENGTH_SHORT).show()
        }
    }
    PreferenceItem(viewModel.prefFlow) {
        // handlePreferenceClick maps each row key to a route; any other key does nothing.
        ManageDatabaseContent(
            importExportEnabled = true,
            handlePreferenceClick = { key ->
                when (key) {
                    "key_manage_db_backup" -> onNavigate(ManageDatabaseRoute.Backup)
                    "key_manage_db_export_cell_log" -> onNavigate(ManageDatabaseRoute.Sessions)
                    "key_manage_db_export" -> onNavigate(ManageDatabaseRoute.ExportClf)
                    "key_manage_db_import" -> onNavigate(ManageDatabaseRoute.ImportClf)
                    "key_manage_db_download" -> onNavigate(ManageDatabaseRoute.DownloadClf)
                }
            },
            handleClearClfDb = { confirm = viewModel::clearClfDb },
            handleClearGeolocationDb = { confirm = viewModel::clearGeolocationDb },
        )
    }
    // OK clears the pending action before running it, so the dialog closes exactly once.
    // Dismissing or Cancel drops the action without running it.
    confirm?.let { action ->
        AlertDialog(
            onDismissRequest = { confirm = null },
            text = { Text(stringResource(R.string.db_clear_confirm)) },
            confirmButton = {
                TextButton(onClick = {
                    confirm = null
                    action()
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { confirm = null }) { Text(stringResource(android.R.string.cancel)) }
            },
        )
    }
}

/**
 * A download needs an idle, connected state; a service also needs a network and a region.
 */
@Composable
private fun DownloadClfRoute(viewModel: ClfDownloadViewModel) {
    val context = LocalContext.current
    // LocalActivity may be null. In that case the ad events are ignored, because both interstitial
    // calls need the activity.
    val activity = LocalActivity.current
    // A started download loads the interstitial, a finished one shows it.
    UiEventsHandler(viewModel.uiEvents) { event ->
        if (activity != null) {
            when (event) {
                is ExportEvent.Started -> viewModel.loadInterstitial(activity)
                is ExportEvent.Stopped -> viewModel.showInterstitial(activity)
            }
        }
    }
    val uiState = viewModel.uiState
    val openUrl: (String) -> Unit = { url -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    DownloadClfScreen(
        uiState,
        viewModel::selectCountry,
        viewModel::onDownloadClicked,
        {
            // The download-enabled check: a file target needs no download in progress and a
            // connection. A service target also needs at least one network key and one region key,
            // so a service with an empty region list stays disabled.
            when (val target = uiState.countryState) {
                is ClfDownloadTarget.File -> !uiState.inProgress && uiState.isConnected
                is ClfDownloadTarget.Service -> !uiState.inProgress && uiState.isConnected &&
                    target.networkKeys.isNotEmpty() && target.regionKeys.isNotEmpty()
            }
        },
    ) {
        // The country section switches on the same target kind. Both kinds open their links
        // through openUrl, which starts an ACTION_VIEW intent for the parsed url.
        when (val target = uiState.countryState) {
            is ClfDownloadTarget.File -> DownloadFileCountryContent(target, viewModel::selectNetworkInfo, openUrl)
            is ClfDownloadTarget.Service -> DownloadServiceCountryContent(
                target,
                viewModel::setNetworkSelected,
                viewModel::setRegionSelected,
                openUrl,
            )
        }
    }
}

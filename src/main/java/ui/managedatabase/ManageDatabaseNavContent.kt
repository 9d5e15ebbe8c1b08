/*
 * Renders the sessions screen for a navigation destination and routes each of its callbacks to a
 * view model or to the KML consumer. The view model comes from Hilt, and its state flow is
 * collected into the screen's uiState, so the screen recomposes when that state changes. Most
 * callbacks forward their argument unchanged to one view model setter or action. The KML callback
 * instead logs an analytics event, then passes a KmlUris built from the Uri to the injected
 * consumer.
 */
package ui.managedatabase

import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import app.logdb.CellChange
import app.sessions.ImportSession
import activity.compose.KmlUris
import app.sessions.SessionsScreen
import app.sessions.SessionsViewModel

/**
 * Content of the manage-database navigation destination: wires the sessions screen to its view model.
 */
class ManageDatabaseNavContent constructor(
    private val screenFlags: ScreenFlags,
    private val analyticsLogger: AnalyticsLogger,
    private val kmlUriConsumer: (KmlUris) -> Unit
) {
    @Composable
    fun content(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {

        // hiltViewModel resolves the view model from the current ViewModelStoreOwner, so
        // recomposition reuses the same instance.
        val sessionsViewModel: SessionsViewModel = hiltViewModel()
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so no
        // updates arrive in the background.
        val uiState by sessionsViewModel.state.collectAsStateWithLifecycle()
        // navigationState is read from screenFlags on every composition, and each lambda forwards
        // to one private helper.
        SessionsScreen(
            uiState = uiState,
            navigationState = screenFlags.isEnabled(),
            onViewKmlClicked = { uri -> onViewKmlClicked(analyticsLogger, kmlUriConsumer, uri) },
            onItemClicked = { onItemClicked(sessionsViewModel, it) },
            onImportSessionClicked = { session, uri -> importSession(sessionsViewModel, session, uri) },
            onExportSessionClicked = { session, uri -> exportSession(sessionsViewModel, session, uri) },
            onDeleteSessionClicked = { onSizeChanged(sessionsViewModel, it) },
            onSessionNameChanged = { onNameChanged(sessionsViewModel, it) },
            onQueryChanged = { onQueryChanged(sessionsViewModel, it) },
            onDirectoryChanged = { onPathChanged(sessionsViewModel, it) },
            onSessionTypeSelected = { onIndexSelected(sessionsViewModel, it) }
        )
    }

    private fun onItemClicked(sessionsViewModel: SessionsViewModel, changeType: CellChange.ChangeType) {
        // The clicked item's change type becomes the view model's current change type.
        sessionsViewModel.setChangeType(changeType)
    }

    // Logs the analytics event, then hands the KML destination built from the uri to the consumer.
    private fun onViewKmlClicked(
        analyticsLogger: AnalyticsLogger,
        kmlUriConsumer: (KmlUris) -> Unit,
        uri: Uri
    ) {
        // The event is logged before the consumer runs.
        analyticsLogger.log(AnalyticsEvents.MapEvents.VIEW_KML_CLICKED)
        kmlUriConsumer.invoke(KmlUris.KmlUriFactory.fromUri(uri))
    }

    private fun importSession(sessionsViewModel: SessionsViewModel, session: ImportSession, uri: Uri) {
        // Import and export both pass the session and Uri through unchanged.
        sessionsViewModel.startSessionChange(session, uri)
    }
    private fun exportSession(sessionsViewModel: SessionsViewModel, session: ImportSession, uri: Uri) {
        sessionsViewModel.startSessionUpload(session, uri)
    }
    private fun onSizeChanged(sessionsViewModel: SessionsViewModel, size: Long) {
        // The Long from the delete callback goes straight to deleteSession.
        sessionsViewModel.deleteSession(size)
    }
    private fun onNameChanged(sessionsViewModel: SessionsViewModel, name: String) {
        // These string inputs are forwarded raw, with no parsing or validation here.
        sessionsViewModel.setSlotsLimit(name)
    }
    private fun onQueryChanged(sessionsViewModel: SessionsViewModel, query: String) {
        sessionsViewModel.setDaysLimit(query)
    }
    private fun onPathChanged(sessionsViewModel: SessionsViewModel, path: String) {
        sessionsViewModel.setCellsLimit(path)
    }
    private fun onIndexSelected(sessionsViewModel: SessionsViewModel, index: Int) {
        sessionsViewModel.setSelectedSlot(index)
    }

}

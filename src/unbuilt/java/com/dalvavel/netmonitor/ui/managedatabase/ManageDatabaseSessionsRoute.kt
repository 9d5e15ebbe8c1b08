/*
 * Connects the sessions screen of the database management flow to a Hilt-provided
 * ManageDatabaseViewModel. Each composition reads the latest ManageDatabaseState from the view
 * model's sessions flow, collected with lifecycle awareness so collection pauses while the
 * lifecycle is below STARTED. It then passes that state to SessionsScreen along with a set of
 * callbacks. State flows down from the view model, and user actions flow back up through companion
 * helpers that forward them to view-model methods. The file-open helper also launches an activity.
 */
package com.dalvavel.netmonitor.ui.managedatabase

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.dalvavel.netmonitor.ui.ActivityHelper
import sessiondata.ManageDatabaseState
import sessiondata.Session
import sessionlist.SessionList
import sessions.ManageDatabaseViewModel
import sessions.SessionsScreen

internal class ManageDatabaseSessionsRoute(
    private val canImport: Boolean,
    private val activity: ManageDatabaseFragmentActivity,
) {

    /**
     * Takes the animation scope and back-stack entry a navigation destination supplies and
     * delegates to renderSessions.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) =
        renderSessions(scope, backStackEntry)

    @Composable
    private fun renderSessions(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // hiltViewModel is scoped by default to the current back-stack entry, so the view model
        // survives recomposition and configuration changes and is cleared when this destination is
        // popped.
        val manageDatabaseViewModel: ManageDatabaseViewModel = hiltViewModel()
        // Reading the State value here subscribes this composable, so each new ManageDatabaseState
        // emission triggers recomposition with fresh data.
        val state =
            getSessions(manageDatabaseViewModel.sessions.collectAsStateWithLifecycle())
        // Arguments are positional and must follow SessionsScreen's parameter order; import and
        // export both take (Session, Uri), so swapping them would still compile but invert the
        // actions.
        SessionsScreen(
            state,
            canImport,
            { uri -> openSessionFile(manageDatabaseViewModel, activity, uri) },
            { it -> onSessionChosen(manageDatabaseViewModel, it) },
            { session, uri -> onImportSession(manageDatabaseViewModel, session, uri) },
            { session, uri -> onExportSession(manageDatabaseViewModel, session, uri) },
            { j -> onSessionIdSelected(manageDatabaseViewModel, j) },
            { text -> onTextSubmitted(manageDatabaseViewModel, text) },
            { text -> onNameChanged(manageDatabaseViewModel, text) },
            { text -> onQueryChanged(manageDatabaseViewModel, text) },
            { page -> onPageSelected(manageDatabaseViewModel, page) }
        )
    }

    /**
     * Helpers live in a private companion so the lambdas above only capture the view model and
     * activity and forward to one method each.
     */
    private companion object {
        @JvmStatic
        private fun getSessions(status: State<ManageDatabaseState>): ManageDatabaseState = status.value

        @JvmStatic
        private fun onSessionIdSelected(viewModel: ManageDatabaseViewModel, j: Long) {
            viewModel.selectSessionId(j)
        }

        @JvmStatic
        private fun onTextSubmitted(viewModel: ManageDatabaseViewModel, text: String) {
            viewModel.submitText(text)
        }

        @JvmStatic
        private fun onNameChanged(viewModel: ManageDatabaseViewModel, text: String) {
            viewModel.updateName(text)
        }

        @JvmStatic
        private fun onQueryChanged(viewModel: ManageDatabaseViewModel, text: String) {
            viewModel.updateQuery(text)
        }

        @JvmStatic
        private fun onPageSelected(viewModel: ManageDatabaseViewModel, page: Int) {
            viewModel.selectPage(page)
        }

        /**
         * prepareOpenFile runs before startActivity, so the view model is updated before the
         * screen is left. If no activity handles the intent, startActivity throws, and nothing
         * here catches it, even though prepareOpenFile has already run.
         */
        @JvmStatic
        private fun openSessionFile(viewModel: ManageDatabaseViewModel, openFileIntent: ManageDatabaseFragmentActivity, uri: Uri) {
            viewModel.prepareOpenFile()
            openFileIntent.startActivity(ActivityHelper.createIntent(uri))
        }

        @JvmStatic
        private fun onSessionChosen(viewModel: ManageDatabaseViewModel, it: SessionList.SessionItem) {
            viewModel.chooseSession(it)
        }

        @JvmStatic
        private fun onImportSession(viewModel: ManageDatabaseViewModel, session: Session, uri: Uri) {
            viewModel.importSession(session, uri)
        }

        @JvmStatic
        private fun onExportSession(viewModel: ManageDatabaseViewModel, session: Session, uri: Uri) {
            viewModel.exportSession(session, uri)
        }
    }
}

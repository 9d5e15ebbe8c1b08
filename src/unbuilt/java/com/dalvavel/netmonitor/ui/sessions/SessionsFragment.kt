/*
 * Shows the sessions screen as Compose content inside a fragment, sending each event from
 * SessionScreen to a SessionsViewModel method and drawing the view model's uiState. The intent
 * check result is a plain captured value, so recomposition does not repeat the check.
 */
package com.dalvavel.netmonitor.ui.sessions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import checker.IntentChecker
import com.dalvavel.netmonitor.ui.IntentHelper
import javax.inject.Inject
import screen.SessionScreen
import theme.MonitorTheme

class SessionsFragment : BaseFragment() {

    /**
     * viewModels creates the view model lazily on first access and scopes it to this fragment, so
     * it outlives configuration changes.
     */
    private val viewModel by viewModels<SessionsViewModel>()

    /**
     * Must be set before onCreateView runs, or reading this lateinit property throws.
     */
    @Inject
    lateinit var intentChecker: IntentChecker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Checked once up front and passed down to the screen
        val intentCheckResult = intentChecker.canHandle(IntentHelper.buildIntent(null))
        return ComposeView(requireContext()).apply {
            setContent {
                MonitorTheme {
                    Surface(
                        color = MaterialTheme.colors.background
                    ) {
                        // Collection pauses while the lifecycle is below STARTED; each new state
                        // recomposes the screen.
                        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                        // When a uri is chosen, the view model is first told the picker is
                        // dismissed, then an activity starts with an intent built from that uri.
                        SessionScreen(
                            uiState = uiState,
                            hasIntent = intentCheckResult,
                            onViewSessionUri = { uri ->
                                viewModel.onUriPickerDismissed()
                                startActivity(IntentHelper.buildIntent(uri))
                            },
                            onSessionAction = viewModel::onSessionAction,
                            onSessionUriSet = viewModel::onSessionUriSet,
                            onSessionUriClear = viewModel::onSessionUriClear,
                            onSessionId = viewModel::onSessionId,
                            onSearchQuery = viewModel::onSearchQuery,
                            onFilter = viewModel::onFilter,
                            onSort = viewModel::onSort,
                            onPageIndex = viewModel::onPageIndex,
                        )
                    }
                }
            }
        }
    }
}

/*
 * Shows the log configuration screen as a dialog whose content is built entirely in Compose. It
 * pairs a screen view model scoped to this fragment with the activity's shared main view model, so
 * the close action can drive app-level navigation.
 */
package com.dalvavel.netmonitor.ui.log

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.dalvavel.netmonitor.ui.main.MainViewModel

import logconfigure.BaseDialogFragment
import logconfigure.LogConfigureScreen

import theme.AppTheme

class LogConfigureScreenDialogFragment : BaseDialogFragment() {

    /**
     * Scoped to the hosting activity, so this is the same instance the activity and its other
     * fragments use.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    private val logViewModel: LogConfigureScreenViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // requireContext() throws if the fragment is not attached; that condition holds while
        // onCreateView runs.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.c(),
                    ) {
                        LogConfigureScreen(
                            viewModel = logViewModel,
                            onCloseClick = {
                                mainViewModel.navigateToHome()
                            },
                        )
                    }
                }
            }
        }
    }
}

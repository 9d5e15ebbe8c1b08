/*
 * Shows the CID presentation settings as a Compose screen inside a fragment. State flows one way:
 * the view model's uiState is collected and drawn, and each user action on the screen is passed
 * back to a matching view model method.
 */
package com.dalvavel.netmonitor.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cidpresentation.CidPresentationScreen
import theme.AppTheme

class CidPresentationFragment : BaseCidPresentationFragment() {

    /**
     * The viewModels delegate is lazy. The view model is created on first access inside the
     * composition and keeps its state across configuration changes for this fragment.
     */
    private val viewModel by viewModels<CidPresentationViewModel>()

    /**
     * Builds a ComposeView rather than inflating a layout, so the inflater and container are not
     * used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext throws if the fragment is not attached. onCreateView runs only while it
        // is attached.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.c()) {
                        // collectAsStateWithLifecycle collects only while the view lifecycle is at
                        // least STARTED, and each new state triggers a recomposition. Every
                        // callback forwards its value to the view model unchanged.
                        CidPresentationScreen(
                            uiState = viewModel.uiState.collectAsStateWithLifecycle().let { uiStateState ->
                                uiStateState.value
                            },
                            modifier = Modifier.fillMaxSize(),
                            onOptionSelected = { option ->
                                viewModel.selectOption(option)
                            },
                            onTrailingZerosToggle = { value ->
                                viewModel.setTrailingZeros(value)
                            },
                            onWcdmaPlmnHexToggle = { value ->
                                viewModel.setWcdmaPlmnHex(value)
                            },
                            onWcdmaPlmnHexPartialToggle = { enabled ->
                                viewModel.setWcdmaPlmnHexPartial(enabled)
                            },
                            onNrTrailingZerosToggle = { enabled ->
                                viewModel.setNrTrailingZeros(enabled)
                            },
                            onNrTrailingZerosPartialToggle = { value ->
                                viewModel.setNrTrailingZerosPartial(value)
                            }
                        )
                    }
                }
            }
        }
    }
}

/*
 * Hosts the onboarding purchase UI in a ComposeView and passes its outcomes to the hosting
 * activity. onAttach requires the context to implement Callback, so callback is set before any
 * view is created. onViewCreated then reports each unhandled event from uiStateLiveData as a
 * completed purchase. The composable picks single-product content, dual-product content or an
 * error screen from the view model's uiState, with the premium flag from premiumLiveData starting
 * as false. Purchase, close and SKU actions go to the view model, while dismiss goes straight to
 * the callback.
 */
package com.dalvavel.netmonitor.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import purchase.DualPurchaseContent
import purchase.SinglePurchaseContent
import theme.AppTheme

@AndroidEntryPoint
class OnboardingPurchaseFragment : Fragment() {

    private val viewModel: OnboardingPurchaseViewModel by viewModels()

    private lateinit var callback: Callback

    interface Callback {
        fun onPurchaseCompleted()
        fun onDismissRequested()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Callback fails here, at attach time, rather than later
        // when a button is clicked.
        callback = context as? Callback ?: throw ClassCastException(
            "$context should implement OnboardingPurchaseFragment.Callback",
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The retry lambda only reports a screen view to the view model. Because the
                    // error screen invokes it on entry, reaching the error state calls
                    // onScreenViewed.
                    OnboardingPurchaseScreen {
                        viewModel.onScreenViewed()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the fragment's view is destroyed,
        // even though the fragment itself can outlive its view.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) {
            // Each event is delivered to the callback only once
            if (it.getContentIfNotHandled() != null) {
                callback.onPurchaseCompleted()
            }
        }
    }

    @Composable
    private fun OnboardingPurchaseScreen(onRetry: () -> Unit) {
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val premium by viewModel.premiumLiveData.observeAsState(false)

        // Copying uiState into a local val lets the when smart-cast it to each subtype. Any other
        // state renders nothing.
        when (val state = uiState) {
            is OnboardingPurchaseUiState.SingleContent -> {
                SinglePurchaseContent(
                    state = state,
                    premium = premium,
                    onCloseButtonClick = viewModel::onCloseClicked,
                    onDismiss = { callback.onDismissRequested() },
                    onPurchaseButtonClick = { viewModel.onPurchaseClicked(requireActivity()) },
                    onRetry = onRetry,
                )
            }

            is OnboardingPurchaseUiState.DualContent -> {
                DualPurchaseContent(
                    state = state,
                    premium = premium,
                    onSkuChanged = viewModel::onSkuSelected,
                    onCloseButtonClick = viewModel::onCloseClicked,
                    onDismiss = { callback.onDismissRequested() },
                    onPurchaseButtonClick = { viewModel.onPurchaseClicked(requireActivity()) },
                    onRetry = onRetry,
                )
            }

            is OnboardingPurchaseUiState.Error -> {
                ErrorScreen(onRetry = { onRetry() })
            }

            else -> {}
        }
    }

    @Composable
    private fun ErrorScreen(
        onRetry: () -> Unit,
    ) {
        // Runs once when the error screen enters the composition
        LaunchedEffect(Unit) {
            onRetry()
        }
    }
}

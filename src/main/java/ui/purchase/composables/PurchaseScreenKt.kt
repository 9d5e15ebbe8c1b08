/*
 * Renders the purchase paywall by switching on the view model's paywall state: a spinner while
 * loading, an error message with a retry button, or a single-product or dual-product screen once
 * content arrives. Button taps are routed back to the view model through prepared callbacks. Close
 * requests come back from the view model as UI events and are passed to the caller's onClose.
 */
package ui.purchase.composables

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.activity.compose.LocalActivity
import com.dalvavel.netmonitor.R
import app.billing2.BillingProduct
import app.paywall.ui.CloseReason
import app.paywall.ui.PurchaseViewModel
import app.paywall.ui.ScreenAction
import app.ui.events.UiEventsHandler
import subscription.PaywallState.Content as ContentState
import subscription.PaywallState.Error as ErrorState
import subscription.PaywallState.Loading as LoadingState

/**
 * The caller supplies navigation for privacy/terms and closing. Purchase, retry, close and product
 * selection all go to the view model.
 */
@Composable
internal fun PurchaseScreen(
    viewModel: PurchaseViewModel,
    modifier: Modifier = Modifier,
    onPrivacyAndTermsClick: () -> Unit,
    onClose: (source: CloseReason) -> Unit
) {
    // Starting a purchase needs the hosting Activity. This cast fails if the composition has no
    // activity provided.
    val activity = LocalActivity.current as Activity

    // Close events from the view model carry a CloseReason, which is forwarded unchanged. No other
    // event type is matched here.
    UiEventsHandler(viewModel.uiEvents) { uiEvent ->
        when (uiEvent) {
            is ScreenAction.Close -> onClose.invoke(uiEvent.source)
        }
    }

    // Despite its name, this callback is bound to the view model's close handler and is passed as
    // onCloseClick to both content screens.
    val onRestore = viewModel::onCloseClicked
    val onRetry = viewModel::onError
    // The lambda captures the activity resolved above, so the purchase flow starts against the
    // current host.
    val onPurchase = { viewModel.startPurchase(activity) }
    val onProductSelected: (BillingProduct) -> Unit = { billingProduct ->
        viewModel.updateBillingProduct(billingProduct)
    }

    // The state is collected only while the lifecycle is active, and each new state recomposes
    // this screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Each branch passes the same caller modifier to its root, so sizing applies in every state.
    when (uiState) {
        is LoadingState -> {
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .background(color = MaterialTheme.colors.background),
                contentAlignment = Alignment.TopCenter,
                content = {
                    CircularProgressIndicator()
                })
        }

        is ErrorState -> {
            // The retry button calls the view model's onError handler rather than restarting
            // loading directly.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .background(color = MaterialTheme.colors.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    Text(
                        text = stringResource(R.string.purchaseError),
                        modifier = Modifier.padding(
                            start = 24.dp,
                            end = 24.dp,
                            bottom = 8.dp
                        ),
                        color = MaterialTheme.colors.onBackground
                    )
                    Button(onClick = onRetry) {
                        Text(text = stringResource(R.string.purchaseError))
                    }
                })
        }

        is ContentState -> {
            // An explicit cast is needed because a delegated property like uiState cannot be
            // smart-cast after the is check.
            val stateResult = uiState as ContentState
            val contentInfo = stateResult.contentInfo
            val paywallPayload = stateResult.payload
            // The payload is nullable, so screen text, button text and highlight may arrive as
            // null and must be handled by the child screens.
            when (contentInfo) {
                is ContentState.ContentInfo.Single -> {
                    PurchaseSingleScreen(
                        singleContent = contentInfo,
                        modifier = modifier,
                        screenContent = paywallPayload?.screenContent,
                        btnText = paywallPayload?.btnText,
                        onboardingResult = stateResult.onboardingResult,
                        isPurchasing = stateResult.isPurchasing,
                        onCloseClick = onRestore,
                        onPrivacyAndTermsClick = onPrivacyAndTermsClick,
                        onPurchaseClick = onPurchase,
                    )
                }

                is ContentState.ContentInfo.Dual -> {
                    // Only the dual layout takes a product-selection callback and an offer
                    // highlight. The isPurchasing flag drives its dialogVisible instead.
                    PurchaseDualScreen(
                        dualContent = contentInfo,
                        modifier = modifier,
                        screenContent = paywallPayload?.screenContent,
                        btnText = paywallPayload?.btnText,
                        offerHighlight = paywallPayload?.offerHighlight,
                        onboardingResult = stateResult.onboardingResult,
                        dialogVisible = stateResult.isPurchasing,
                        onBillingProductSelect = onProductSelected,
                        onCloseClick = onRestore,
                        onPrivacyAndTermsClick = onPrivacyAndTermsClick,
                        onPurchaseClick = onPurchase
                    )
                }
            }
        }
    }
}

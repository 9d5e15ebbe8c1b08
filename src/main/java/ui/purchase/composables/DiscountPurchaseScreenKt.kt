/*
 * Shows the discount paywall screen. It passes the view model's close events on to the caller's
 * onClose and observes the view model's UI state in a lifecycle-aware way. It draws the discount
 * content only while that state is Content. Close and purchase taps go back to the view model.
 */
package ui.purchase.composables

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.paywall.ui.CloseReason
import app.paywall.ui.PaywallEvent
import app.paywall.ui.PaywallViewModel
import androidx.activity.compose.LocalActivity
import app.ui.events.UiEventsHandler
import subscription.SubscriptionState

@Composable
fun DiscountPurchaseScreen(
    viewModel: PaywallViewModel,
    modifier: Modifier = Modifier,
    onClose: (CloseReason) -> Unit,
) {
    // The cast fails if the screen is composed without an Activity. The activity is captured here
    // for the purchase callback.
    val activity = LocalActivity.current as Activity

    // Only PaywallEvent.Close is handled, and its source is passed unchanged as the close reason.
    UiEventsHandler(
        emitter = viewModel.uiEvents,
        onEvent = { event ->
            when (event) {
                is PaywallEvent.Close -> onClose(event.source)
            }
        })

    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        contentAlignment = Alignment.TopCenter
    ) {
        // For any other state the box stays empty and shows only the background.
        if (state is SubscriptionState.Content) {
            // A delegated property cannot be smart cast, so the explicit cast is needed even after
            // the is check.
            val content = state as SubscriptionState.Content
            // The arguments are positional, and a fresh Modifier is passed, so the caller's
            // modifier applies only to the outer Box.
            DiscountPurchaseContent(
                content,
                Modifier,
                { viewModel.onCloseClicked() },
                { viewModel.purchasePremium(activity) },
            )
        }
    }
}

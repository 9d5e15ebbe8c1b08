package app.launch

import a0.k1_2
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.ads.AdsManager
import ui.purchase.composables.DiscountPurchaseScreen
import app.paywall.ui.CloseReason
import app.paywall.ui.PaywallViewModel
import app.ui.theme.discountPurchaseTheme

internal class InnerRouteContent(
    private val adsManager: AdsManager,
    private val onBack: () -> Unit,
) {
    @Composable
    fun ContentComposable(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val purchaseViewModel = hiltViewModel<PaywallViewModel>()

        // Back is swallowed only while the ads manager reports it blocked; otherwise normal back
        // handling applies.
        BackHandler(adsManager.isBackBlocked()) {}

        discountPurchaseTheme {
            InnerContentWrapper(purchaseViewModel, onBack).ContentComposable()
        }
    }

    private class InnerContentWrapper(
        private val viewModel: PaywallViewModel,
        private val onBack: () -> Unit,
    ) {
        @Composable
        fun ContentComposable() {
            // Every close reason ends in onBack; the reason itself is ignored.
            DiscountPurchaseScreen(
                viewModel = viewModel,
                modifier = k1_2.a(Modifier),
                onContinue = { _: CloseReason -> onBack() },
            )
        }
    }
}

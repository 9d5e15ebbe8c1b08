package app.launch

import a0.k1_2
import activity.compose.NavResult
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.ads.AdsManager
import ui.purchase.composables.PurchaseScreen
import app.paywall.ui.PurchaseViewModel
import app.ui.theme.onboardingTheme

internal class ViewModelRouteContent(
    private val adsManager: AdsManager,
    private val onResult: (NavResult) -> Unit,
    private val onOther: (NavResult) -> Unit,
) {
    @Composable
    fun ContentComposable(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Resolved from the current ViewModelStoreOwner, so the same instance survives
        // recomposition.
        val purchaseViewModel = hiltViewModel<PurchaseViewModel>()

        // Back is swallowed only while the ads manager reports it blocked; otherwise normal back
        // handling applies.
        BackHandler(adsManager.isBackBlocked()) {}

        onboardingTheme {
            ViewModelBarContent(purchaseViewModel, onResult, onOther).ContentComposable()
        }
    }

    private class ViewModelBarContent(
        private val viewModel: PurchaseViewModel,
        private val onResult: (NavResult) -> Unit,
        private val onOther: (NavResult) -> Unit,
    ) {
        @Composable
        fun ContentComposable() {
            // Continue reports a fresh empty result, while a successful purchase forwards the
            // screen's own result to onOther.
            PurchaseScreen(
                viewModel = viewModel,
                modifier = k1_2.a(Modifier),
                onContinue = { onResult(NavResult.create()) },
                onPurchaseSuccess = onOther,
            )
        }
    }
}

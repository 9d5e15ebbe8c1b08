package app.launch

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.paywall.ui.CloseReason
import ui.purchase.composables.PurchaseScreen
import app.paywall.ui.PurchaseViewModel
import app.radio.AppState as AppStateHolder
import app.ui.theme.OnboardingTheme
import logging.Logger

@Composable
internal fun PurchaseScreenRoute(
    appStateHolder: AppStateHolder,
    onStartActivity: (Any) -> Unit,
    onClose: (CloseReason) -> Unit,
) {
        // Resolved from the current ViewModelStoreOwner, so the same instance survives
        // recomposition.
        val purchaseViewModel = hiltViewModel<PurchaseViewModel>()

        // Back is swallowed only while the app state (the first commit's adsManager here) reports
        // it blocked; otherwise normal back handling applies.
        BackHandler(appStateHolder.isBackBlocked()) {}

        OnboardingTheme {
            PurchaseScreen(
                viewModel = purchaseViewModel,
                modifier = Modifier.safeDrawingPadding(),
                // The code names no privacy-policy address, so the link only logs.
                onPrivacyAndTermsClick = { Logger.log("onPrivacyAndTermsClick") },
                onClose = onClose,
            )
        }
}

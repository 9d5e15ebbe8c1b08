package app.launch

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import ui.purchase.composables.DiscountPurchaseScreen
import app.paywall.ui.CloseReason
import app.paywall.ui.PaywallViewModel
import app.radio.AppState as AppStateHolder
import app.ui.theme.DiscountPurchaseTheme

@Composable
internal fun DiscountPurchaseScreenRoute(
    appStateHolder: AppStateHolder,
    onFinished: () -> Unit,
) {
        val purchaseViewModel = hiltViewModel<PaywallViewModel>()

        // Back is swallowed only while the app state (the first commit's adsManager here) reports
        // it blocked; otherwise normal back handling applies.
        BackHandler(appStateHolder.isBackBlocked()) {}

        DiscountPurchaseTheme {
            // Every close reason ends in onFinished; the reason itself is ignored.
            DiscountPurchaseScreen(
                viewModel = purchaseViewModel,
                modifier = Modifier.safeDrawingPadding(),
                onClose = { _: CloseReason -> onFinished() },
            )
        }
}

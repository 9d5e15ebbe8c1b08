/*
 * Shows the service menu as the keys of the HiddenMenuIntents variant map, imported as AdVariants,
 * and passes the value mapped to a clicked key to onStartActivity. On first start, an analytics
 * event records the variant count.
 */
package app.launch

import app.radio.HiddenMenuIntents as AdVariants
import analytics.AnalyticsLogger
import analytics.AnalyticsEvents
import ui.servicemenu.serviceMenuScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

@Composable
internal fun ServiceMenuScreenRoute(
    serviceMenuHelper: AdVariants,
    isFirstStart: Boolean,
    analyticsTracker: AnalyticsLogger,
    navController: NavHostController,
    onStartActivity: (Any) -> Unit,
) {
    // Called on every recomposition; the keys feed the list and the values are the launch targets.
    val variants = serviceMenuHelper.getIntentVariants()
    // The Unit key stops the effect from restarting, so the logged count is the one from the first
    // composition.
    LaunchedEffect(Unit) {
        if (isFirstStart) {
            analyticsTracker.log(
                AnalyticsEvents.serviceMenuOpened(variants.size)
            )
        }
    }
    serviceMenuScreen(
        intentVariants = variants.keys,
        onNavigateBack = remember(navController) { { navController.popBackStack() } },
        onIntentVariantClick = remember(variants, onStartActivity) {
            { variant -> variants[variant]?.let { onStartActivity(it) } }
        },
    )
}

package app.launch

import app.ads.AdVariants
import android.content.Intent
import analytics.AnalyticsLogger
import analytics.AnalyticsEvents
import dm.Consumer
import dm.ComposableRouteContent
import ui.servicemenu.serviceMenuScreen
import t.AnimatedContentScope
import v0.Composer
import v0.LaunchedEffect
import v0.remember
import z4.NavBackStackEntry
import z4.NavHostController

internal class ServiceMenuScreenRoute(
    private val adVariants: AdVariants,
    private val adsEnabled: Boolean,
    private val analyticsLogger: AnalyticsLogger,
    private val navController: NavHostController,
    private val onIntent: Consumer<Intent>,
) : ComposableRouteContent {

    override fun renderScreen(
        composable: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        // Variant intents are fetched on every recomposition; the key set drives which options are
        // listed.
        val variants = adVariants.variantIntents()
        // Runs once per composition entry; the event carries how many variants were available at
        // that moment.
        LaunchedEffect(Unit) {
            if (adsEnabled) {
                analyticsLogger.log(
                    AnalyticsEvents.serviceMenuOpened(variants.size)
                )
            }
        }
        serviceMenuScreen(
            availableVariants = variants.keys,
            onBackClick = remember(navController) { { navController.popBackStack() } },
            onVariantClick = remember(variants, onIntent) {
                { variant -> variants[variant]?.let { onIntent(it) } }
            },
        )
    }
}

/*
 * Renders the main settings route by wrapping SettingsContent in a PreferenceItem given
 * viewModel.prefFlow. Location and legacy-Android flags come from the view model. The distance
 * unit and banner refresh mode come from AppSettings as strings. Each selected preference key goes
 * to handlePreferenceClick along with the handlers this class was built with.
 */
package ui.settings

import analytics.AnalyticsLogger
import android.content.Intent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import preference.PreferenceItem
import app.quadano.AppSettings

class SettingsRouteContent(
    private val viewModel: PrefChangeViewModel,
    private val analyticsLogger: AnalyticsLogger,
    private val onSelected: (Intent) -> Unit,
    private val onAction: () -> Unit,
    private val navController: NavHostController,
    private val state: MutableState<Boolean>,
) {

    @Composable
    fun renderRoute(
        animatedScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        PreferenceItem(viewModel.prefFlow) {
            SettingsContent(
                locationEnabled = viewModel.locationEnabled,
                legacyAndroid = viewModel.legacyAndroid,
                distanceUnit = AppSettings.distanceUnitFormat.value.toString(),
                bannerRefreshMode = AppSettings.bannerRefreshMode.value.toString(),
                onSelected = { selected ->
                    handlePreferenceClick(
                        analyticsTracker = analyticsLogger,
                        onStartActivity = onSelected,
                        onShowCellConfigDialog = onAction,
                        navHostController = navController,
                        aboutDialogVisibilityState = state,
                        preferenceKey = selected,
                    )
                },
            )
        }
    }

}

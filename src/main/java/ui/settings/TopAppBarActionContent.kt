/*
 * Adds a top-bar action only while the view model reports ads as enabled. Clicking it launches a
 * coroutine that calls viewModel.loadAds with the activity and logs the result.
 */
package ui.settings

import android.app.Activity
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger

class TopAppBarActionContent(
    private val viewModel: PrefChangeViewModel,
    private val activity: Activity,
) {

    @Composable
    fun renderTopBarAction(topBarScope: RowScope) {
        if (viewModel.adsEnabled) {
            // Work launched in this scope is cancelled once this branch leaves composition, for
            // example when adsEnabled turns false.
            val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()
            topAppBarActions {
                launchConsentDialog(coroutineScope, viewModel, activity)
            }
        }
    }

    companion object {
        private fun launchConsentDialog(
            scope: CoroutineScope,
            viewModel: PrefChangeViewModel,
            activity: Activity,
        ) {
            scope.launch {
                val result = viewModel.loadAds(activity)
                Logger.log("SettingsScreen: consent dialog result=$result")
            }
        }
    }
}

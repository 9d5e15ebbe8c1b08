/*
 * Shows the Shizuku screen filling its route, with the permission manager read from the
 * composition local. Its back action builds an Intent from KmlUris.KmlUriFactory.create() and
 * reports it through the same onResult callback the screen receives.
 */
package ui.settings

import android.app.Activity
import android.content.Intent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import activity.compose.KmlUris
import app.ui.composables.LocalPermissionManager

class PermissionRouteContent(
    private val activity: Activity,
    private val onResult: (Intent) -> Unit,
) {

    @Composable
    fun renderRoute(
        animatedScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val permissionManager = LocalPermissionManager.current
        val onBack = { reportPermissionResult(onResult) }
        ShizukuScreen(activity, permissionManager, onResult, onBack, Modifier.fillMaxSize())
    }

    companion object {
        private fun reportPermissionResult(onResult: (Intent) -> Unit) {
            // A new result is created on every back press, and nothing from the back stack entry
            // goes into it.
            val result = KmlUris.KmlUriFactory.create()
            onResult(result)
        }
    }
}

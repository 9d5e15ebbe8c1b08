/*
 * Renders a back-arrow icon button; the composable only wires the click, and the companion helper
 * checks the controller's destination on every click to pop the stack or call onConsent.
 */
package ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class ConsentActionButton(
    private val navController: NavHostController,
    private val onConsent: () -> Unit,
) {

    @Composable
    fun renderButton() {
        val onClick = { handleConsentClick(navController, onConsent) }
        IconButton(onClick = onClick) { Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back") }
    }

    companion object {
        // Drill-in routes navigate back; any other destination runs the consent action.
        private fun handleConsentClick(navController: NavHostController, onConsent: () -> Unit) {
            val currentDest = navController.currentDestination?.route
            // Routes are matched by the route class's qualified name; a null destination or route
            // matches neither, so it calls onConsent.
            if (currentDest == SettingsRoute.CidPresentation::class.qualifiedName || currentDest == SettingsRoute.Shizuku::class.qualifiedName) {
                navController.navigateUp()
            } else {
                onConsent()
            }
        }
    }
}

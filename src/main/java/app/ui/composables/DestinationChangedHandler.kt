/*
 * Forwards NavController destination changes to a callback for as long as this composable stays in
 * composition.
 */
package app.ui.composables

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.navigation.NavController
import androidx.navigation.NavDestination

@Composable
fun DestinationChangedHandler(
    navController: NavController,
    onDestinationChanged: (NavDestination, Bundle?) -> Unit
) {
    // stały listener do remove
    val currentOnDestinationChanged by rememberUpdatedState(onDestinationChanged)
    // One remembered listener ensures onDispose removes the same object that was added; it calls
    // the latest callback through rememberUpdatedState, so a new lambda doesn't re-register.
    val listener = remember {
        NavController.OnDestinationChangedListener { _, dest, args ->
            currentOnDestinationChanged(dest, args)
        }
    }
    // Keyed on navController, so a new controller gets the listener only after the old one drops
    // it.
    DisposableEffect(navController, listener) {
        navController.addOnDestinationChangedListener(listener)
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }
}

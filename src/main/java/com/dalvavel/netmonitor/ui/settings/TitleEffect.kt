/*
 * Keeps a title state in step with navigation by registering, once, a destination listener that
 * picks the "cid_presentation" title for that route and the default title for every other route.
 */
package com.dalvavel.netmonitor.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

@Composable
internal fun TitleEffect(
    navController: NavHostController,
    cidPresentationTitle: State<String>,
    defaultTitle: State<String>,
    title: MutableState<String>
) {
    LaunchedEffect(Unit) {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            title.value =
                if (destination.route == "cid_presentation") {
                    // The States are read inside the callback, so each destination change uses the
                    // current strings.
                    cidPresentationTitle.value
                } else {
                    defaultTitle.value
                }
        }
    }
}

/*
 * Renders the database management screen as a Compose scaffold whose top bar and navigation host
 * share one NavController. The string resources are read each composition and wrapped in
 * rememberUpdatedState holders. These holders, together with the query state, go to
 * applyNavigation inside a LaunchedEffect. The same query state is also handed to the top bar,
 * which makes it the one piece of mutable state both parts see.
 */
package com.dalvavel.netmonitor.ui.managedatabase

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.dalvavel.netmonitor.R

internal class ManageDatabaseContent(
    private val activity: ManageDatabaseFragmentActivity,
    private val navigator: Navigator,
    private val startDestination: String,
    private val canImport: Boolean,
) {

    /**
     * Operator invoke lets callers use an instance like a composable function call; it only
     * delegates to renderContent.
     */
    @Composable
    operator fun invoke() = renderContent()

    @Composable
    private fun renderContent() {
        val navController = rememberNavController()
        val scaffoldState = rememberScaffoldState()
        val queryDefault = stringResource(R.string.manage_database_query)
        val titleText = stringResource(R.string.manage_database_title)
        val subtitleText = stringResource(R.string.manage_database_subtitle)
        val backupLabelText = stringResource(R.string.manage_database_backup)
        val exportLabelText = stringResource(R.string.manage_database_export)
        val downloadLabelText = stringResource(R.string.manage_database_download)
        // Text shown in the top bar; starts with the default and is updated while navigating
        val query = remember { mutableStateOf(queryDefault) }
        // The effect below outlives recompositions, so it gets State holders rather than plain
        // strings. This way it reads the current text, for example after a configuration change
        // alters resources, without being restarted.
        val queryDefaultState = rememberUpdatedState(queryDefault)
        val titleState = rememberUpdatedState(titleText)
        val subtitleState = rememberUpdatedState(subtitleText)
        val backupLabelState = rememberUpdatedState(backupLabelText)
        val exportLabelState = rememberUpdatedState(exportLabelText)
        val downloadLabelState = rememberUpdatedState(downloadLabelText)
        // Keyed on navController, which rememberNavController keeps stable across recompositions,
        // so the effect starts once and is cancelled only when this composable leaves composition
        // or the controller changes.
        LaunchedEffect(navController) {
            applyNavigation(
                navController,
                activity,
                queryDefaultState,
                query,
                titleState,
                subtitleState,
                backupLabelState,
                exportLabelState,
                downloadLabelState
            )
        }
        // The top bar and the body get the same navController, so navigation in one is seen by the
        // other; the body receives the scaffold's innerPadding so content is not drawn under the
        // bar.
        Scaffold(
            y.l1_2.b(WindowInsets.Companion, currentComposer, 6),
            y.k1_2.b(Modifier),
            scaffoldState,
            topBar = { DatabaseScaffoldContent(query, navController, navigator, activity).render() },
        ) { innerPadding ->
            ManageDatabaseNavHost(
                navController,
                startDestination,
                activity,
                canImport
            )(innerPadding)
        }
    }
}

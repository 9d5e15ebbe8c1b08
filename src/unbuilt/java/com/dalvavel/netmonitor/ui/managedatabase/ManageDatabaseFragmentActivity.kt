/*
 * Hosts a Compose navigation graph of six database-management destinations and picks the start
 * destination from the launch arguments. Clicks on the list screen go through handleMenuItem,
 * which either navigates to a sub-screen or clears one of two DAO tables in a background coroutine
 * and shows the deleted count in a toast. A destination listener keeps the top bar title in step
 * with the current route and sends analytics on screen changes. The back arrow either pops the
 * stack or finishes the activity. Between onCreate and onDestroy the activity also listens for
 * shared preference changes and reports four of them to analytics.
 */
package com.dalvavel.netmonitor.ui.managedatabase

import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dalvavel.netmonitor.db.AppDatabase
import com.dalvavel.netmonitor.ui.ActivityHelper
import dagger.hilt.android.AndroidEntryPoint
import intents.IntentChecker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.quadano.SettingsStore
import app.quadano.AppSettings
import com.dalvavel.netmonitor.R
import theme.AppTheme

@AndroidEntryPoint
class ManageDatabaseFragmentActivity : FragmentActivity(), OnSharedPreferenceChangeListener {
    companion object

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var prefs: SharedPreferences

    @Inject
    lateinit var appDatabase: AppDatabase

    @Inject
    lateinit var prefFlow: SettingsStore

    /**
     * Deletions run in this scope, and mainDispatcher is used only to hop back for the toast, so
     * both must be injected before either clear method runs.
     */
    @Inject
    lateinit var defaultScope: CoroutineScope

    @Inject
    lateinit var mainDispatcher: CoroutineDispatcher

    @Inject
    lateinit var intentChecker: IntentChecker

    /**
     * Starts the deletion directly, with no prompt, and returns before it finishes; the coroutine
     * runs on whatever dispatcher defaultScope carries.
     */
    private fun clearClfDatabase() {
        defaultScope.launch {
            // The returned count fills the db_records_deleted format string, so clearing 42 rows
            // shows a message built from 42.
            val deleted = appDatabase.clfDao().deleteAll()
            // Toast must be shown on the main dispatcher, so the coroutine switches there only for
            // this call.
            withContext(mainDispatcher) {
                Toast.makeText(this@ManageDatabaseFragmentActivity, getString(R.string.db_records_deleted, deleted), Toast.LENGTH_LONG).show()
            }
            // Tracked after the toast, still inside the coroutine, so the event is sent only when
            // deleteAll returns without throwing.
            analyticsTracker.track(AnalyticsEvents.ManageDatabase.CLF_DB_CLEARED)
        }
    }

    /**
     * Same pattern as clearClfDatabase, but against the geolocation DAO and with its own analytics
     * event.
     */
    private fun clearGeolocationDatabase() {
        defaultScope.launch {
            val deleted = appDatabase.geolocationDao().deleteAll()
            withContext(mainDispatcher) {
                Toast.makeText(this@ManageDatabaseFragmentActivity, getString(R.string.db_records_deleted, deleted), Toast.LENGTH_LONG).show()
            }
            analyticsTracker.track(AnalyticsEvents.ManageDatabase.GEOLOCATION_DB_CLEARED)
        }
    }

    /**
     * Maps a clicked preference key to an action and returns true when one of the seven keys
     * matched. A null or unknown route falls to else and returns false. Two keys clear tables in
     * place, and the other five navigate to routes that must match the composable names declared
     * in onCreate.
     */
    private fun handleMenuItem(navController: NavHostController, route: String?): Boolean {
        return when (route) {
            getString(R.string.pref_clear_clf_db_key) -> {
                clearClfDatabase()
                true
            }

            getString(R.string.pref_backup_key) -> {
                navController.navigate("backup")
                true
            }

            getString(R.string.pref_import_clf_key) -> {
                navController.navigate("import_clf")
                true
            }

            getString(R.string.pref_export_clf_key) -> {
                navController.navigate("export_clf")
                true
            }

            getString(R.string.pref_download_clf_key) -> {
                navController.navigate("download_clf")
                true
            }

            getString(R.string.pref_sessions_key) -> {
                navController.navigate("sessions")
                true
            }

            getString(R.string.pref_clear_geolocation_db_key) -> {
                clearGeolocationDatabase()
                true
            }

            else -> false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras are replaced by an empty Bundle, so fromBundle always gets a non-null
        // argument.
        val params = ManageDatabaseFragmentActivityArgs.fromBundle(intent.extras ?: Bundle())
        // openSessions wins over openDownloadClf: if both are true, the start route is "sessions".
        // If neither is set, the list screen "manage_database" is shown.
        val startRoute = when {
            params.openSessions -> "sessions"
            params.openDownloadClf -> "download_clf"
            else -> "manage_database"
        }
        val targetIntent = ActivityHelper.createIntent(null)
        // Resolved once per onCreate, before composition, and passed down to DownloadClfScreen as
        // a plain Boolean.
        val intentResolvable = intentChecker.canResolve(targetIntent)
        setContent {
            AppTheme {
                val navController = rememberNavController()
                // Starts empty and is filled only by the destination listener below, so the bar
                // shows no text until a listened route is reached.
                var title by remember { mutableStateOf("") }
                // rememberUpdatedState lets the listener, which is registered once, still read the
                // current string values after a recomposition such as a locale change.
                val manageDatabaseTitle by rememberUpdatedState(stringResource(R.string.manage_database))
                val backupTitle by rememberUpdatedState(stringResource(R.string.backup))
                val importClfTitle by rememberUpdatedState(stringResource(R.string.import_clf))
                val exportClfTitle by rememberUpdatedState(stringResource(R.string.export_clf))
                val downloadClfTitle by rememberUpdatedState(stringResource(R.string.download_clf))
                val sessionsTitle by rememberUpdatedState(stringResource(R.string.sessions))

                // Updates the app bar title and reports screen launches on every navigation
                LaunchedEffect(navController) {
                    // Keyed on navController, so the listener is added once per controller rather
                    // than on every recomposition.
                    navController.addOnDestinationChangedListener { _, destination, _ ->
                        when (destination.route) {
                            "backup" -> {
                                title = backupTitle
                                analyticsTracker.track(AnalyticsEvents.ManageDatabase.BACKUP_LAUNCHED)
                            }

                            "manage_database" -> {
                                title = manageDatabaseTitle
                            }

                            "export_clf" -> {
                                title = exportClfTitle
                                analyticsTracker.track(AnalyticsEvents.ManageDatabase.EXPORT_CLF_LAUNCHED)
                            }

                            "download_clf" -> {
                                title = downloadClfTitle
                                analyticsTracker.track(AnalyticsEvents.ManageDatabase.DOWNLOAD_CLF_LAUNCHED)
                            }

                            "sessions" -> {
                                title = sessionsTitle
                                analyticsTracker.track(AnalyticsEvents.ManageDatabase.SESSIONS_LAUNCHED)
                            }

                            "import_clf" -> {
                                title = importClfTitle
                                analyticsTracker.track(AnalyticsEvents.ManageDatabase.IMPORT_CLF_LAUNCHED)
                            }
                        }
                    }
                }

                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = { Text(text = title) },
                            navigationIcon = {
                                IconButton(onClick = {
                                    // Sub-screens go back to the list; the list itself, or sessions opened directly, closes the activity
                                    val route = navController.currentDestination?.route
                                    if (route != "backup" && route != "import_clf" && route != "export_clf" &&
                                        (route != "download_clf" || startRoute == "download_clf") && (route != "sessions" || params.openSessions)
                                    ) {
                                        finish()
                                    } else {
                                        navController.popBackStack()
                                    }
                                }) {
                                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                                }
                            }
                        )
                    }
                ) { paddingValues ->
                    NavHost(
                        navController = navController,
                        startDestination = startRoute,
                        modifier = Modifier.padding(paddingValues)
                    ) {
                        composable("manage_database") {
                            ManageDatabaseScreen(onPreferenceClick = { route -> handleMenuItem(navController, route) })
                        }
                        composable("backup") { BackupScreen() }
                        composable("import_clf") { ImportClfScreen() }
                        composable("export_clf") { ExportClfScreen() }
                        // Receives the resolvability computed before setContent, not a value
                        // checked again at render time.
                        composable("download_clf") { DownloadClfScreen(canOpenIntent = intentResolvable) }
                        composable("sessions") { SessionsScreen() }
                    }
                }
            }
        }
        // A non-null bundle means the activity was recreated, for example after a configuration
        // change, so LAUNCHED is counted only on first creation.
        if (savedInstanceState == null) {
            analyticsTracker.track(AnalyticsEvents.ManageDatabase.LAUNCHED)
        }

        // Paired with the unregister call in onDestroy. Both use this activity as the listener, so
        // every callback arrives while the activity exists.
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * For each of the four matched keys, the tracked value is read from AppSettings at callback
     * time, not from the sharedPreferences argument. Any other key, including null, is ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            getString(R.string.pref_search_without_lac_key) -> {
                val v = AppSettings.showMapLegend.value
                analyticsTracker.track(AnalyticsEvents.ManageDatabase.prefSearchWithoutLacChanged(v))
            }

            getString(R.string.pref_mark_search_without_lac_key) -> {
                val v = AppSettings.showTimeline.value
                analyticsTracker.track(AnalyticsEvents.ManageDatabase.prefMarkSearchWithoutLacChanged(v))
            }

            getString(R.string.pref_clear_cell_db_on_start_key) -> {
                val v = AppSettings.showSignalUnits.value
                analyticsTracker.track(AnalyticsEvents.ManageDatabase.prefClearCellDbOnStartChanged(v))
            }

            getString(R.string.pref_request_geolocation_key) -> {
                val v = AppSettings.showCellDetails.value
                // Unlike the other three keys, this one is reported under the Geolocation event
                // group, not ManageDatabase.
                analyticsTracker.track(AnalyticsEvents.Geolocation.prefRequestGeolocationChanged(v))
            }
        }
    }
}

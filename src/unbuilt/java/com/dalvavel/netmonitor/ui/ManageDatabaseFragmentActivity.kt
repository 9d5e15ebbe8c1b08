/*
 * Hosts the database-management screens in one navigation graph and picks the start screen from
 * the launch arguments: either the sessions list or the main manage screen. A destination listener
 * retitles the toolbar for each screen and logs an analytics event for every screen except the
 * main one. The toolbar back arrow either navigates up within the graph or finishes the activity.
 * The toolbar must be assigned before the listener is registered, because the listener writes to
 * it.
 */
package com.dalvavel.netmonitor.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import com.dalvavel.netmonitor.R
import javax.inject.Inject
import managedb.ManageDatabaseFragmentArgs
import utils.DensityUtils

class ManageDatabaseFragmentActivity : BaseActivity() {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    private lateinit var toolbar: Toolbar

    private val destinationListener =
        NavController.OnDestinationChangedListener(::onDestinationChanged)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_db)

        // Missing extras fall back to an empty Bundle, so fromBundle is never handed null.
        val args = ManageDatabaseFragmentArgs.fromBundle(intent.extras ?: Bundle())

        toolbar = findViewById(R.id.toolbar)
        ViewCompat.setElevation(toolbar, DensityUtils.dpToPx(this, 4f))

        // setup navigation components
        val navHostFragment = supportFragmentManager.findFragmentById(
            R.id.nav_host_fragment
        ) as NavHostFragment
        val navController = navHostFragment.navController
        val graph = navController.navInflater.inflate(R.navigation.manage_db_graph)
        // The start destination is set on the inflated graph before it is assigned to the
        // controller, so the chosen screen is the first one created.
        if (args.showSessions) {
            graph.setStartDestination(R.id.sessionsFragment)
            navController.graph = graph
        } else {
            graph.setStartDestination(R.id.manageDatabaseFragment)
            navController.graph = graph
        }
        // NavController calls a newly added listener at once if a destination is already current,
        // so the start screen's title and event are applied here.
        navController.addOnDestinationChangedListener(destinationListener)

        // setup back arrow click
        toolbar.setNavigationOnClickListener {
            finishOrNavigateUp(navController, args, it)
        }

        // A non-null saved state means the activity is being recreated, so LAUNCHED is logged only
        // once per real launch.
        if (savedInstanceState == null) {
            analyticsTracker.logEvent(AnalyticsEvents.DbEventType.LAUNCHED)
        }
    }

    /**
     * The four sub-screens always navigate up. The sessions screen navigates up only when it was
     * reached from the main screen. When it is the start screen (showSessions true), there is
     * nothing above it, so the activity finishes instead.
     */
    private fun finishOrNavigateUp(
        navController: NavController,
        args: ManageDatabaseFragmentArgs,
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        val currentDestinationId = navController.currentDestination?.id
        if (currentDestinationId == R.id.backupFragment
            || currentDestinationId == R.id.importClfFragment
            || currentDestinationId == R.id.exportClfFragment
            || currentDestinationId == R.id.downloadClfFragment
            || (currentDestinationId == R.id.sessionsFragment && !args.showSessions)
        ) {
            navController.navigateUp()
        } else {
            finish()
        }
    }

    private fun onDestinationChanged(
        @Suppress("UNUSED_PARAMETER") controller: NavController,
        destination: NavDestination,
        @Suppress("UNUSED_PARAMETER") arguments: Bundle?
    ) {
        // Destinations not listed here keep the previous title and log nothing.
        when (destination.id) {
            R.id.manageDatabaseFragment -> {
                toolbar.title = getString(R.string.manage_db)
            }
            R.id.sessionsFragment -> {
                toolbar.title = getString(R.string.sessions)
                analyticsTracker.logEvent(AnalyticsEvents.DbEventType.SESSIONS_LAUNCHED)
            }
            R.id.backupFragment -> {
                toolbar.title = getString(R.string.backup)
                analyticsTracker.logEvent(AnalyticsEvents.DbEventType.BACKUP_LAUNCHED)
            }
            R.id.importClfFragment -> {
                toolbar.title = getString(R.string.import_db)
                analyticsTracker.logEvent(AnalyticsEvents.DbEventType.IMPORT_CLF_LAUNCHED)
            }
            R.id.exportClfFragment -> {
                toolbar.title = getString(R.string.export_db)
                analyticsTracker.logEvent(AnalyticsEvents.DbEventType.EXPORT_CLF_LAUNCHED)
            }
            R.id.downloadClfFragment -> {
                toolbar.title = getString(R.string.download_db)
                analyticsTracker.logEvent(AnalyticsEvents.DbEventType.DOWNLOAD_CLF_LAUNCHED)
            }
        }
    }
}

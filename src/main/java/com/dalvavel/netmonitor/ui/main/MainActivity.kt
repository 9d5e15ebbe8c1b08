/*
 * Hosts the app's Compose UI in a single activity. onCreate sets up the theme and surface and
 * provides the activity, analytics logger and permission manager as composition locals. It then
 * hands MainApp the injected holders plus callbacks that route UI actions back here: starting
 * activities, toasts, exit, sharing the support log, running the support test log and opening the
 * endpoint dialog. Three dependencies are injected as dagger Lazy, so each is created only when
 * get() is first called on it. onNewIntent stores each new intent as the activity's current one.
 */
package com.dalvavel.netmonitor.ui.main

import app.map.CellOverlay
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import analytics.AnalyticsLogger
import app.analytics2.EventLogger
import activity.compose.ActivityResolver
import activity.compose.SystemBarsStyler
import app.ads.ActivityStarter
import app.ads.AppFileStorage
import app.launch.MainApp
import app.permission.PermissionManager
import app.radio.AppState
import app.radio.HiddenMenuIntents
import app.remoteconfig.RemoteConfigSource
import app.ui.theme.NetmonitorTheme
import android.content.Intent as AndroidIntent
import androidx.compose.material3.Surface
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger
import com.dalvavel.netmonitor.MainApplication
import androidx.activity.compose.LocalActivity
import javax.inject.Inject
import app.ui.composables.LocalAnalyticsLogger
import app.ui.composables.LocalPermissionManager
import util.ShareHelper
import app.telephony.diag.SupportTestLogger
import ui.settings.EndpointPickerDialog
import dagger.Lazy as a_2

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var startActivityUseCase: ActivityStarter

    @Inject
    lateinit var serviceMenuHelper: HiddenMenuIntents

    @Inject
    lateinit var intentChecker: ActivityResolver

    @Inject
    lateinit var permissionManager: PermissionManager

    @Inject
    lateinit var appStateHolder: AppState

    /**
     * Passed to MainApp as the Lazy wrapper itself, not as its value.
     */
    @Inject
    lateinit var firebaseRemoteConfigHolder: a_2<RemoteConfigSource>

    @Inject
    lateinit var analyticsTracker: AnalyticsLogger

    @Inject
    lateinit var firebaseAnalyticsTracker: EventLogger

    @Inject
    lateinit var mapObjectsHolder: CellOverlay

    @Inject
    lateinit var themeHelper: SystemBarsStyler

    @Inject
    lateinit var appFilesProvider: a_2<AppFileStorage>

    @Inject
    lateinit var testAllRunner: a_2<SupportTestLogger>

    /**
     * Hands this activity to MainApplication.finishActivityWithKill; it is wired to MainApp's
     * onExit callback.
     */
    private fun injectDependencies() {
        (applicationContext as MainApplication)
            .finishActivityWithKill(this)
    }

    /**
     * Shares the app's log text file. The title joins the manufacturer, model and device from
     * Build, e.g. "Support log: X | Y | Z", and getFileUri maps the file through AppFileStorage to
     * the URI used for sharing.
     */
    private fun shareSupportLog() {
        val appFiles = appFilesProvider.get()
        ShareHelper.shareFile(
            context = this,
            title = "Support log: ${android.os.Build.MANUFACTURER} | ${android.os.Build.MODEL} | ${android.os.Build.DEVICE}",
            file = appFiles.logTextFile,
            getFileUri = { appFiles.getFileUri(it) }
        )
    }

    private fun runAllTests() {
        testAllRunner.get().startTestLog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            NetmonitorTheme { Surface {
                val activity = this@MainActivity
                // Composables below this point read the activity, analytics logger and permission
                // manager through these locals instead of through parameters.
                CompositionLocalProvider(
                    *arrayOf(
                        LocalActivity provides activity,
                        LocalAnalyticsLogger provides analyticsTracker,
                        LocalPermissionManager provides permissionManager
                    )
                ) {
                    MainApp(
                        appStateHolder = appStateHolder,
                        firebaseRemoteConfigHolder = firebaseRemoteConfigHolder,
                        analyticsTracker = analyticsTracker,
                        firebaseAnalyticsTracker = firebaseAnalyticsTracker,
                        intentChecker = intentChecker,
                        serviceMenuHelper = serviceMenuHelper,
                        mapObjectsHolder = mapObjectsHolder,
                        themeHelper = themeHelper,
                        isFirstStart = savedInstanceState == null,
                        onStartActivity = { intent -> startActivityUseCase.startActivitySafely(this, intent as AndroidIntent) },
                        onShowToast = { message, duration -> Toast.makeText(this, message, duration).show() },
                        onShowToastText = { message, duration -> Toast.makeText(this, message, duration).show() },
                        onExit = { injectDependencies() },
                        onHandleSupportLog = { shareSupportLog() },
                        onHandleSupportTestLog = { runAllTests() },
                        onShowCellConfigDialog = {
                            EndpointPickerDialog(this).show(layoutInflater)
                        },
                    )
                }
            } }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        Logger.log("onNewIntent: $intent")

        // Replaces the stored intent so that later getIntent() calls see this one rather than the
        // intent that created the activity.
        setIntent(intent)
    }

}

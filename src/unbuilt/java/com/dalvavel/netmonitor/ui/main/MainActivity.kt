package com.dalvavel.netmonitor.ui.main

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import analytics.AnalyticsLogger
import app.analytics2.EventLogger
import app.radio.AppFilesProvider
import app.radio.AppState
import app.radio.HiddenMenuIntents
import app.radio.StartActivityUseCase
import com.dalvavel.netmonitor.MainApplication
import androidx.activity.compose.LocalActivity
import devtools.DevToolsDialog
import javax.inject.Inject
import app.ui.composables.LocalAnalyticsLogger
import app.ui.composables.LocalPermissionManager
import map.MapObjectsHolder
import permission.PermissionManager
import screen.MainScreen
import testing.TestAllRunner
import theme.Surface
import util.IntentChecker
import util.ShareHelper
import util.ThemeHelper
import xk.a_2

class MainActivity : BaseActivity() {
    @Inject
    lateinit var startActivityUseCase: StartActivityUseCase

    @Inject
    lateinit var serviceMenuHelper: HiddenMenuIntents

    @Inject
    lateinit var intentChecker: IntentChecker

    @Inject
    lateinit var permissionManager: PermissionManager

    @Inject
    lateinit var appStateHolder: AppState

    @Inject
    lateinit var firebaseRemoteConfigHolder: a_2<*>

    @Inject
    lateinit var analyticsTracker: AnalyticsLogger

    @Inject
    lateinit var firebaseAnalyticsTracker: EventLogger

    @Inject
    lateinit var mapObjectsHolder: MapObjectsHolder

    @Inject
    lateinit var themeHelper: ThemeHelper

    @Inject
    lateinit var appFilesProvider: a_2<AppFilesProvider>

    @Inject
    lateinit var testAllRunner: a_2<TestAllRunner>

    private fun injectDependencies() {
        (applicationContext as MainApplication)
            .injectMainActivity(this)
    }

    private fun shareSupportLog() {
        // get() is called here, when the user shares the log, not during injection.
        val appFiles = appFilesProvider.get()
        ShareHelper.shareFile(
            context = this,
            title = "Support log: ${android.os.Build.MANUFACTURER} | ${android.os.Build.MODEL} | ${android.os.Build.DEVICE}",
            file = appFiles.supportLogFile(),
            getFileUri = { appFiles.toUri(it) }
        )
    }

    private fun runAllTests() {
        testAllRunner.get()
            .run(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is set up before any content is attached to the window.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            Surface {
                val activity = this@MainActivity
                // These three locals are visible to everything composed inside MainScreen.
                CompositionLocalProvider(
                    *arrayOf(
                        LocalActivity provides activity,
                        LocalAnalyticsLogger provides analyticsTracker,
                        LocalPermissionManager provides permissionManager
                    )
                ) {
                    MainScreen(
                        appState = appStateHolder,
                        remoteConfig = firebaseRemoteConfigHolder,
                        analytics = analyticsTracker,
                        firebaseAnalytics = firebaseAnalyticsTracker,
                        intentChecker = intentChecker,
                        serviceMenu = serviceMenuHelper,
                        mapObjectsHolder = mapObjectsHolder,
                        themeHelper = themeHelper,
                        isFirstStart = savedInstanceState == null,
                        onIntent = { intent -> startActivityUseCase.start(this, intent) },
                        onToastInt = { message, duration -> Toast.makeText(this, message, duration).show() },
                        onToastText = { message, duration -> Toast.makeText(this, message, duration).show() },
                        onInject = { injectDependencies() },
                        onShareLog = { shareSupportLog() },
                        onRunTests = { runAllTests() },
                        onDevTools = {
                            val devToolsDialog = DevToolsDialog(this)
                            devToolsDialog.show(layoutInflater)
                        },
                    )
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        oo.a_2.a.a("onNewIntent: $intent")

        // Without this, getIntent() keeps returning the intent that first created the activity,
        // not the one just delivered.
        setIntent(intent)
    }

}

/*
 * Hosts the settings screen in Compose and reports preference changes to analytics. onCreate
 * builds the content: one NavHostController drives both TitleEffect, which rewrites the shared
 * title state, and ScaffoldContent, which shows that title in the top bar and passes list clicks
 * from NavHostWrapper to onSettingClick. onSettingClick matches the clicked title against
 * localized strings and either opens a dialog, starts an external activity or navigates to the
 * "cid_presentation" route. The activity registers itself as a SharedPreferences listener in
 * onCreate and unregisters in onDestroy, so change callbacks arrive only between those two calls.
 */
package com.dalvavel.netmonitor.ui.settings

import ads.AdsRepository
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import analytics.AnalyticsValues
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.net.toUri
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalvavel.netmonitor.R
import com.dalvavel.netmonitor.ui.ExternalLinks
import dagger.hilt.android.AndroidEntryPoint
import designsystem.LocalNmDimens
import designsystem.NmTheme
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.LocationManagerWrapper
import app.quadano.AppSettings
import theme.ThemeHelper
import timber.log.Timber

@AndroidEntryPoint
class SettingsFragmentActivity : SettingsBaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var themeHelper: ThemeHelper

    @Inject
    lateinit var prefs: SharedPreferences

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var adsRepository: AdsRepository

    @Inject
    lateinit var locationManagerWrapper: LocationManagerWrapper

    @Inject
    lateinit var defaultScope: CoroutineScope

    /**
     * super.onCreate runs first so the injected fields are set before the content and the
     * preference listener use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            NmTheme {
                val navController = rememberNavController()
                // rememberUpdatedState keeps the same State object across recompositions while its
                // value follows the current resource string, which TitleEffect reads later from
                // its listener.
                val cidPresentationTitle = rememberUpdatedState(stringResource(id = R.string.cid_presentation_title))
                val defaultTitle = rememberUpdatedState(stringResource(id = R.string.settings_title))
                // Starts with the settings title. After that, TitleEffect writes it on each
                // destination change and ScaffoldContent reads it.
                val title = remember { mutableStateOf(defaultTitle.value) }

                TitleEffect(navController, cidPresentationTitle, defaultTitle, title)
                ScaffoldContent(title, navController)
            }
        }

        // Paired with the unregister call in onDestroy.
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    @Composable
    fun TopAppBarActions() {
        // When no subscription is available, the actions slot stays empty.
        if (adsRepository.isSubscriptionAvailable()) {
            // Remembered flag that opens the menu. The menu item and onDismissRequest both set it
            // back to false.
            var menuState by remember { mutableStateOf(false) }

            IconButton(onClick = { menuState = true }) {
                Icon(Icons.Filled.MoreVert, contentDescription = null)
            }
            DropdownMenu(
                expanded = menuState,
                onDismissRequest = { menuState = false }
            ) {
                val scope = rememberCoroutineScope()
                DropdownMenuItem(
                    onClick = {
                        menuState = false
                        scope.launch {
                            // The call suspends inside the launched coroutine. Its result is only
                            // logged.
                            val result = adsRepository.showSubscriptionScreen(this@SettingsFragmentActivity)
                            Timber.d("TopAppBarActions: result=$result")
                        }
                    }
                ) {
                    Text(text = stringResource(id = R.string.settings_subscribe_title))
                }
            }
        }
    }

    /**
     * Receives the visible title of the clicked row and compares it with getString values, so a
     * label that differs from these resources falls to else and returns false. Returns true when
     * the click was handled. It is an extension on NavHostController so the CID branch can call
     * navigate directly.
     */
    private fun NavHostController.onSettingClick(settingTitle: String): Boolean {
        when (settingTitle) {
            getString(R.string.settings_about) -> {
                analyticsTracker.trackEvent(AnalyticsEvents.Settings.ABOUT_CLICKED)
                val view = layoutInflater.inflate(R.layout.dialog_about, null)
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                // The text combines versionName and the long version code. For example,
                // versionName "2.3" and code 41 show "2.3 (41)".
                view.findViewById<TextView>(R.id.version).text =
                    "${packageInfo.versionName} (${PackageInfoCompat.getLongVersionCode(packageInfo)})"
                MaterialAlertDialogBuilder(this@SettingsFragmentActivity)
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show()
            }

            getString(R.string.settings_rate_it) -> {
                analyticsTracker.trackEvent(AnalyticsEvents.Settings.RATE_IT_CLICKED)
                ExternalLinks.rateApp(this@SettingsFragmentActivity)
            }

            getString(R.string.settings_cell_config) -> {
                analyticsTracker.trackEvent(AnalyticsEvents.Settings.CELL_CONFIG_CLICKED)
                CellConfigDialog(this@SettingsFragmentActivity).show(layoutInflater)
            }

            getString(R.string.settings_cid_presentation) -> {
                // Pushing this route makes TitleEffect switch the title and makes the back arrow
                // pop back to the list.
                navigate("cid_presentation")
            }

            getString(R.string.settings_privacy_policy) -> {
                analyticsTracker.trackEvent(AnalyticsEvents.Settings.PRIVACY_POLICY_CLICKED)
                startActivity(ExternalLinks.privacyPolicyIntent())
            }

            getString(R.string.settings_open_link) -> {
                // No installed app may handle the link intent. The exception is logged and the
                // click still counts as handled.
                try {
                    startActivity(ExternalLinks.openLinkIntent())
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                }
            }

            getString(R.string.settings_documentation) -> {
                val openIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = "https://docs.example".toUri()
                }
                startActivity(openIntent)
                // The click is still reported as not handled.
                return false
            }

            else -> return false
        }
        // Reached by each matched branch except documentation, which returns false itself.
        return true
    }

    /**
     * Top bar with the live title, a back arrow and the subscription menu, around the settings
     * navigation host padded by the scaffold insets.
     */
    @Composable
    private fun ScaffoldContent(title: MutableState<String>, navController: NavHostController) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(title.value)
                    },
                    navigationIcon = {
                        IconButton(onClick = {
                            if (navController.currentDestination?.route == "cid_presentation") {
                                // On the CID screen the arrow goes back to the settings list. On
                                // any other route it closes the activity.
                                navController.popBackStack()
                            } else {
                                finish()
                            }
                        }) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        TopAppBarActions()
                    },
                    backgroundColor = MaterialTheme.colors.surface,
                    elevation = LocalNmDimens.current.topAppBarElevation
                )
            }
        ) { innerPadding ->
            NavHostWrapper(
                navController = navController,
                modifier = Modifier.padding(innerPadding),
                handleSettingClick = { navController.onSettingClick(it) }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops change callbacks once the activity is destroyed.
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Each listed key reports its new value as an analytics event. Keys that match no branch are
     * ignored, because the when has no else.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when {
            key == getString(R.string.prefs_ui_theme_key) -> {
                // The mode is read after the change, so the event carries the new theme before
                // themeHelper.apply() applies it.
                val themeMode = themeHelper.getThemeMode()
                analyticsTracker.trackEvent(
                    AnalyticsEvents.Settings.prefThemeChanged(AnalyticsValues.Theme.from(themeMode))
                )
                themeHelper.apply()
            }

            key == AppSettings.scanWifi.key -> {
                // The value is read from AppSettings when the callback fires, so it reflects the
                // stored change.
                analyticsTracker.trackEvent(AnalyticsEvents.Settings.prefScanWifiChanged(AppSettings.scanWifi.value))
            }

            key == getString(R.string.prefs_calibrate_strength_key) -> {
                // A change to the calibrate-strength key is reported with the
                // AppSettings.useDbmLevels value.
                analyticsTracker.trackEvent(
                    AnalyticsEvents.Settings.prefUseDbmRangeColorsChanged(AppSettings.useDbmLevels.value)
                )
            }

            key == AppSettings.showLteEnodebSector.key -> {
                analyticsTracker.trackEvent(
                    AnalyticsEvents.Settings.prefShowLteEnodebSectorChanged(AppSettings.showLteEnodebSector.value)
                )
            }

            // Reports the default tab index that is now stored.
            key == AppSettings.defaultTabIndex.key -> {
                analyticsTracker.trackEvent(
                    AnalyticsEvents.Settings.prefDefaultTabIndexChanged(AppSettings.defaultTabIndex.value)
                )
            }
        }
    }
}

/*
 * Shows the app settings as a Compose screen inside a fragment. It sends clicks on action rows to
 * dialogs, in-app navigation or external intents, and reports some preference changes to
 * analytics. The fragment listens to the injected SharedPreferences from onCreate until onDestroy.
 * Because that span is wider than the view's, changes are still tracked while the view is torn
 * down. Each time a view is created, it builds the screen state from the same preferences and
 * scope and passes onPreferenceClicked in as the row click handler.
 */
package com.dalvavel.netmonitor.ui.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import analytics.AnalyticsEvents
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import backup.BackupManager
import com.google.accompanist.themeadapter.material3.Mdc3Theme
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dalvavel.netmonitor.BuildConfig
import com.dalvavel.netmonitor.R
import com.dalvavel.netmonitor.ui.IntentHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import location.LocationManagerWrapper
import notification.NotificationHelper
import preference.SettingsScreen
import preference.SettingsState
import app.quadano.AppSettings
import screen.LocationSettings
import theme.ThemeHelper
import timber.log.Timber
import java.util.Locale

@AndroidEntryPoint
class SettingsFragment :
    Fragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var prefs: SharedPreferences

    @Inject
    lateinit var locationManagerWrapper: LocationManagerWrapper

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var backupManager: BackupManager

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var themeHelper: ThemeHelper

    @Inject
    lateinit var remoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var defaultScope: CoroutineScope

    @Inject
    lateinit var locale: Locale

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the listener lives exactly as long as
        // the fragment instance, across view recreation.
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                Mdc3Theme {
                    SettingsScreen(SettingsState.create(prefs, defaultScope)) {
                        LocationSettings(
                            isAvailable = locationManagerWrapper.isLocationAvailable(),
                            isAltitudeAvailable = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q,
                            prefLocationViaGoogleServices = AppSettings.distanceUnitFormat.value.toString(),
                            prefLocationAddress = AppSettings.bannerRefreshMode.value.toString(),
                            onPreferenceClick = { onPreferenceClicked(it) }
                        )
                    }
                }
            }
        }
    }

    /**
     * Compares the clicked key against string resources in a fixed order and returns true once a
     * branch handles it. Any other key returns false so the caller can fall back to its own
     * handling. getString needs the fragment to be attached, which holds while its view is
     * receiving clicks.
     */
    private fun onPreferenceClicked(key: String): Boolean {
        if (key.equals(getString(R.string.pref_about_key))) {
            analyticsTracker.track(AnalyticsEvents.Settings.ABOUT_CLICKED)

            // Inflated with a null parent, so the dialog's own container decides the root's
            // layout.
            val view = layoutInflater.inflate(R.layout.dialog_about, null)
            // For example, a version name of 2.1 and a version code of 42 produce "2.1 (42)".
            val versionText = BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")"
            view.findViewById<TextView>(R.id.version_num).text = versionText
            MaterialAlertDialogBuilder(requireContext()).apply {
                setView(view)
                // A null listener means OK only dismisses the dialog.
                setPositiveButton(android.R.string.ok, null)
            }.create().show()
            return true
        } else if (key.equals(getString(R.string.pref_rate_it_key))) {
            analyticsTracker.track(AnalyticsEvents.Settings.RATE_IT_CLICKED)

            IntentHelper.rateIt(requireActivity())
            return true
        } else if (key.equals(getString(R.string.pref_cell_config_key))) {
            analyticsTracker.track(AnalyticsEvents.Settings.CELL_CONFIG_CLICKED)

            CellConfigDialog(requireContext()).show(layoutInflater)
            return true
        } else if (key.equals(getString(R.string.pref_cid_presentation_key))) {
            // Looks up the controller through the activity's nav host, so navigation replaces this
            // fragment within that host's graph.
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                .navigate(R.id.cidPresentationFragment)
            return true
        } else if (key.equals(getString(R.string.pref_privacy_policy_key))) {
            analyticsTracker.track(AnalyticsEvents.Settings.PRIVACY_POLICY_CLICKED)

            startActivity(IntentHelper.privacyPolicy())
            return true
        } else if (key.equals(getString(R.string.pref_join_discord_key))) {
            // If no installed app can handle the intent, the exception is logged and the click
            // still counts as handled, so the screen does not crash.
            try {
                startActivity(IntentHelper.discord())
            } catch (e: ActivityNotFoundException) {
                Timber.e(e)
            }
            return true
        } else if (key.equals(getString(R.string.pref_help_key))) {
            startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://help.example/netmonitor/")
                }
            )
            return true
        } else {
            // Keys not listed above, including editable preferences, are left to the caller.
            return false
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no callback reaches a fragment that is being
        // destroyed.
        prefs.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    /**
     * key may be null when the preferences are cleared; null matches no branch, so nothing is
     * tracked.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // The theme is read after the change has been stored, so the event reports the new theme.
        // applyTheme then makes that theme take effect.
        if (key == getString(R.string.pref_theme_id_key)) {
            val theme = themeHelper.currentTheme()
            val event = AnalyticsEvents.Settings.prefThemeChanged(AnalyticsParams.Theme.fromTheme(theme))
            analyticsTracker.track(event)
            themeHelper.applyTheme()
        } else if (key == getString(R.string.pref_use_dbm_levels_key)) {
            val useDbmLevels = AppSettings.useDbmLevels.value
            analyticsTracker.track(AnalyticsEvents.Settings.prefUseDbmRangeColorsChanged(useDbmLevels))
        } else if (key == AppSettings.showLteEnodebSector.key) {
            val show = AppSettings.showLteEnodebSector.value
            val event = AnalyticsEvents.Settings.prefShowLteEnodebSectorChanged(show)
            analyticsTracker.track(event)
        }
    }
}

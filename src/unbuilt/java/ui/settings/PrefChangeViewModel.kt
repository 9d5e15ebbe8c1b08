package ui.settings

import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.ViewModel
import app.ads.InterstitialAdController
import preference.PrefRepository
import activity.compose.SystemBarsStyler
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import analytics.NightModeEvents
import location.LocationManagerWrapper
import app.quadano.AppSettings
import kotlinx.coroutines.CoroutineScope

class PrefChangeViewModel(
    private val adsRepository: InterstitialAdController,
    private val analyticsTracker: AnalyticsLogger,
    private val themeHelper: SystemBarsStyler,
    private val prefs: SharedPreferences,
    locationManagerWrapper: LocationManagerWrapper,
    defaultScope: CoroutineScope
) : ViewModel(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    val adsEnabled = adsRepository.isAdsEnabled()
    val locationEnabled = locationManagerWrapper.isLocationEnabled()
    /**
     * True below Android Q (API 29).
     */
    val legacyAndroid = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    val prefFlow = PrefRepository.observeChanges(
        prefs = prefs,
        defaultScope = defaultScope
    )

    init {
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters the listener registered in init so it stops receiving changes once the view
        // model is cleared.
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    suspend fun loadAds(activity: Activity) = adsRepository.showAd(activity)

    // Reports changes of tracked preferences to analytics; a theme change is also applied.
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        // Keys not listed are ignored, and a null key matches no branch, so nothing is logged for
        // it.
        when (key) {
            AppSettings.themeMode.key -> {
                // Reads the mode after the change so the event reports the new theme, then applies
                // it to the system bars.
                val themeMode = themeHelper.getCurrentMode()
                analyticsTracker.log(
                    AnalyticsEvents.Settings.prefThemeChanged(
                        NightModeEvents.fromMode(themeMode)
                    )
                )
                themeHelper.applyCurrentMode()
            }
            AppSettings.scanWifi.key -> {
                // Values are read from Prefs rather than from sharedPreferences, so logging
                // assumes both point to the same store.
                analyticsTracker.log(
                    AnalyticsEvents.Pref.prefScanWifiChanged(AppSettings.scanWifi.value)
                )
            }
            AppSettings.useDbmLevels.key -> {
                analyticsTracker.log(
                    AnalyticsEvents.Settings.prefUseDbmRangeColorsChanged(AppSettings.useDbmLevels.value)
                )
            }
            AppSettings.showLteEnodebSector.key -> {
                analyticsTracker.log(
                    AnalyticsEvents.Settings.prefShowLteEnodebSectorChanged(AppSettings.showLteEnodebSector.value)
                )
            }
            AppSettings.defaultTabIndex.key -> {
                analyticsTracker.log(
                    AnalyticsEvents.Settings.prefDefaultTabIndexChanged(AppSettings.defaultTabIndex.value.toInt())
                )
            }
            AppSettings.mapSwipeEnabled.key -> {
                analyticsTracker.log(
                    AnalyticsEvents.Settings.prefMapSwipeEnabledChanged(AppSettings.mapSwipeEnabled.value)
                )
            }
        }
    }
}

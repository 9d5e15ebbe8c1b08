/*
 * Bridges the settings screen to SharedPreferences: it exposes the preference store as a state
 * flow plus a few values read at construction, logs analytics for a fixed set of changed keys and
 * applies theme changes. The ViewModel registers itself as a preference listener on creation and
 * unregisters when cleared, so store writes and UI events both reach the same change handler.
 * Resetting removes the settings keys, refreshes the flow by hand and recreates the activity.
 */
package ui.settings

import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.ViewModel
import app.ads.InterstitialAdController
import preference.PreferenceMap
import preference.toStateFlow
import activity.compose.SystemBarsStyler
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import analytics.NightModeEvents
import app.location3.LocationDataSource
import coroutines.ApplicationScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.quadano.AppSettings
import kotlinx.coroutines.CoroutineScope

@HiltViewModel
class PrefChangeViewModel @Inject constructor(
    private val adsRepository: InterstitialAdController,
    private val analyticsTracker: AnalyticsLogger,
    private val themeHelper: SystemBarsStyler,
    private val prefs: SharedPreferences,
    locationManagerWrapper: LocationDataSource,
    @ApplicationScope defaultScope: CoroutineScope
) : ViewModel(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Called once when the ViewModel is built; the result is kept as returned and not read again.
     */
    val adsEnabled = adsRepository.isAdsEnabled()
    val locationEnabled = locationManagerWrapper.isLocationEnabled()
    /**
     * True only below API 29.
     */
    val legacyAndroid = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    val prefFlow = prefs.toStateFlow(
        scope = defaultScope
    )

    init {
        // From here on, every write to this store calls onSharedPreferenceChanged until onCleared
        // runs.
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering here stops callbacks from reaching a cleared ViewModel.
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    suspend fun loadAds(activity: Activity) = adsRepository.showAd(activity)

    fun setEvent(event: PrefChangeUiEvent) {
        // The event is handled as if the store had reported the key, so the same analytics and
        // theme logic runs.
        when (event) {
            is PrefChangeUiEvent.TryPrefChanged -> onSharedPreferenceChanged(prefs, event.key)
        }
    }

    /**
     * Removes the values of the settings list and the CID page, so their defaults apply again, and
     * recreates the activity so the theme and the screens read them anew.
     */
    fun resetSettings(activity: Activity) {
        // commit writes synchronously, so prefs.all read just below already lacks the removed
        // keys.
        prefs.edit().apply { settingsKeys().forEach { remove(it) } }.commit()
        // The list reads its own copy of the preferences, so it is refreshed from the store.
        @Suppress("UNCHECKED_CAST")
        prefFlow.value = PreferenceMap(prefs.all as Map<String, Any>)
        // The theme is applied before recreate so the new activity starts with the default mode.
        themeHelper.applyCurrentMode()
        activity.recreate()
    }

    // Reports changes of tracked preferences to analytics; a theme change is also applied.
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        // Keys not listed here, and a null key, match no branch and are ignored.
        when (key) {
            AppSettings.themeMode.key -> {
                // The mode comes from the theme helper rather than from the key, so the event
                // reports what will be applied.
                val themeMode = themeHelper.getCurrentMode()
                analyticsTracker.log(
                    AnalyticsEvents.Settings.prefThemeChanged(
                        NightModeEvents.fromMode(themeMode)
                    )
                )
                themeHelper.applyCurrentMode()
            }
            AppSettings.scanWifi.key -> {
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

/*
 * Clears CLF or geolocation rows on request and reports each clear twice: as a UI event carrying
 * the count deleteAll returned, and as an analytics event. It also listens to SharedPreferences
 * from init until onCleared and forwards changes of four keys to analytics.
 */
package app.ui.managedatabase

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker
import com.dalvavel.netmonitor.db.AppDatabase
import app.ui.events.UiEventEmitter
import app.ui.events.rememberUiEventQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import preference.toStateFlow
import app.quadano.SettingsStore
import app.quadano.AppSettings

class ManageDatabaseViewModel(
    private val appDatabase: AppDatabase,
    prefFlow: SettingsStore,
    private val defaultScope: CoroutineScope,
    private val analyticsTracker: AnalyticsTracker,
    private val prefs: SharedPreferences,
) : ViewModel(), SharedPreferences.OnSharedPreferenceChangeListener {

    val uiEvents: UiEventEmitter by rememberUiEventQueue()

    /**
     * There are two separate flows: prefValues comes from the settings store, and prefSettings
     * comes from the raw SharedPreferences, built with the injected scope.
     */
    val prefValues = prefFlow.stateFlow()
    val prefSettings = prefs.toStateFlow(defaultScope)


    init {
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    fun clearClfDb() {
        // The work runs in the injected scope rather than viewModelScope, so clearing this
        // ViewModel does not cancel the delete. The event is emitted only after deleteAll
        // finishes, so it carries the final count.
        defaultScope.launch {
            val count = appDatabase.clfDao().deleteAll()

            uiEvents.emit(DbClearedEvent.ClfDbCleared(count))
            analyticsTracker.track(AnalyticsEvents.ClfEvent.CLF_DB_CLEARED)
        }
    }

    fun clearGeolocationDb() {
        defaultScope.launch {
            val count = appDatabase.geolocationDao().deleteAll()

            uiEvents.emit(DbClearedEvent.GeolocationDbCleared(count))
            analyticsTracker.track(AnalyticsEvents.ClfEvent.GEOLOCATION_DB_CLEARED)
        }
    }

    /**
     * The key can be null, and any key outside these four, null included, falls through without
     * tracking. The tracked value is read from AppSettings, not from sharedPreferences.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            AppSettings.showMapLegend.key -> {
                analyticsTracker.track(
                    AnalyticsEvents.ClfEvent.prefSearchWithoutLacChanged(
                        AppSettings.showMapLegend.value
                    )
                )
            }

            AppSettings.showTimeline.key -> {
                analyticsTracker.track(
                    AnalyticsEvents.ClfEvent.prefMarkSearchWithoutLacChanged(
                        AppSettings.showTimeline.value
                    )
                )
            }

            AppSettings.showSignalUnits.key -> {
                analyticsTracker.track(
                    AnalyticsEvents.ClfEvent.prefClearCellDbOnStartChanged(
                        AppSettings.showSignalUnits.value
                    )
                )
            }

            AppSettings.showCellDetails.key -> {
                analyticsTracker.track(
                    AnalyticsEvents.GeolocationEvent.prefRequestGeolocationChanged(
                        AppSettings.showCellDetails.value
                    )
                )
            }
        }
    }
}

/*
 * Clears two cached database tables and logs analytics when certain preferences change. Each clear
 * calls the table's deleteAll on the injected application scope, then posts a CacheClearedEvent
 * with the deleted row count to uiEvents and logs a fixed analytics event. The view model
 * registers itself as a SharedPreferences listener at construction and unregisters in onCleared,
 * so preference callbacks arrive only while it is alive. prefFlow collects the same preferences on
 * that application scope for the screen's checkbox rows.
 */
package ui.managedatabase

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import app.quadano.AppSettings
import app.ui.events.rememberUiEventQueue
import com.dalvavel.netmonitor.db.AppDatabase
import coroutines.ApplicationScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import preference.toStateFlow

@HiltViewModel
class ManageDatabaseViewModel @Inject constructor(
    private val appDatabase: AppDatabase,
    @ApplicationScope private val defaultScope: CoroutineScope,
    private val analyticsTracker: AnalyticsLogger,
    private val prefs: SharedPreferences,
) : ViewModel(), SharedPreferences.OnSharedPreferenceChangeListener {

    val uiEvents by rememberUiEventQueue()

    // The menu's checkbox rows read and write the preferences through this flow.
    val prefFlow = prefs.toStateFlow(scope = defaultScope)

    init {
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    fun clearClfDb() {
        // This runs on the application scope rather than the view model's own scope, so clearing
        // this view model does not cancel a delete that is already running.
        defaultScope.launch {
            val rows = appDatabase.clfDao().deleteAll()
            // The event is posted only after deleteAll returns, so the count is the number of rows
            // removed, for example 0 when the table was already empty.
            uiEvents.addEvent(CacheClearedEvent.ClfDbCleared(rows))
            analyticsTracker.log(AnalyticsEvents.MapEvents.CLF_DB_CLEARED)
        }
    }
    
    fun clearGeolocationDb() {
        defaultScope.launch {
            val rows = appDatabase.geolocationDao().deleteAll()
            uiEvents.addEvent(CacheClearedEvent.GeolocationDbCleared(rows))
            analyticsTracker.log(AnalyticsEvents.MapEvents.GEOLOCATION_DB_CLEARED)
        }
    }

    /**
     * A null key, or a key not listed here, matches no branch and nothing is logged. Each branch
     * reads the new value through AppSettings, not through the sharedPreferences argument.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            AppSettings.showMapLegend.key -> {
                val usePref = AppSettings.showMapLegend.value
                analyticsTracker.log(AnalyticsEvents.MapEvents.prefSearchWithoutLacChanged(usePref))
            }
            
            AppSettings.showTimeline.key -> {
                val usePref = AppSettings.showTimeline.value
                analyticsTracker.log(AnalyticsEvents.MapEvents.prefMarkSearchWithoutLacChanged(usePref))
            }
            
            AppSettings.showSignalUnits.key -> {
                val usePref = AppSettings.showSignalUnits.value
                analyticsTracker.log(AnalyticsEvents.MapEvents.prefClearCellDbOnStartChanged(usePref))
            }
            
            AppSettings.showCellDetails.key -> {
                val usePref = AppSettings.showCellDetails.value
                analyticsTracker.log(AnalyticsEvents.Pref.prefRequestGeolocationChanged(usePref))
            }
        }
    }
}

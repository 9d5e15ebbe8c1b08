/*
 * Runs a database-management preference screen. Clicks on known preference keys either navigate to
 * another destination or queue a deletion task on a Handler. Changes to four specific
 * shared-preference keys are reported through the analytics tracker. The listener is registered in
 * C0 and removed in H0, so change tracking runs only between those calls.
 */
package com.dalvavel.netmonitor.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.navigation.NavController;
import androidx.preference.Preference;

import com.dalvavel.netmonitor.R;
import com.dalvavel.netmonitor.db.AppDatabase;

import jb.AnalyticsEvents.DbEventType;
import jb.AnalyticsEvents.GeoEvent;
import jb.AnalyticsTracker;
import app.quadano.AppSettings;
import sc.ClearGeolocationDbTask;
import sc.ClearMainDbTask;
import t3.NavHostLookup;

public class ManageDatabaseFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    AnalyticsTracker eventBus;

    Handler handler;

    /**
     * Must be set before C0 runs, since C0 registers this fragment on it and H0 unregisters from
     * the same instance.
     */
    SharedPreferences preferences;

    AppDatabase database;

    @Override
    public void C0(Bundle savedInstanceState) {
        super.C0(savedInstanceState);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void H0() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.H0();
    }

    /**
     * These static entry points let code outside this class run the private clear methods on a
     * given fragment instance.
     */
    public static void runClearLocalDatabase(ManageDatabaseFragment fragment) {
        fragment.clearLocalDatabase();
    }

    public static void runClearMainDatabase(ManageDatabaseFragment fragment) {
        fragment.clearMainDatabase();
    }

    private void clearMainDatabase() {
        // deleteAll returns the number of rows removed, and that count fills the message, so an
        // empty table still shows a toast reading 0 and still tracks the event.
        int count = database.mainDao().deleteAll();
        Toast.makeText(G1(), c0(R.string.clear_db_result, count), Toast.LENGTH_LONG).show();
        eventBus.track(DbEventType.MAIN_DB_CLEARED);
    }

    private void clearLocalDatabase() {
        int count = database.localDao().deleteAll();
        Toast.makeText(G1(), c0(R.string.clear_db_result, count), Toast.LENGTH_LONG).show();
        eventBus.track(DbEventType.LOCAL_DB_CLEARED);
    }

    @Override
    public void h2(Bundle bundle, String rootKey) {
        p2(R.xml.manage_db, rootKey);
    }

    @Override
    public boolean j(Preference preference) {
        // A preference without a key skips every match and goes straight to the superclass.
        String key = preference.o();
        if (key != null) {
            // This is looked up for every keyed click, including the two clear keys that never
            // navigate.
            NavController navController = NavHostLookup.findNavController(E1(), R.id.nav_host_fragment);

            if (key.equals(b0(R.string.pref_clear_db))) {
                postClearDatabase();
                // Returning true marks the click as handled, so super.j is reached only for
                // unmatched or keyless preferences.
                return true;
            } else if (key.equals(b0(R.string.key_manage_db_backup))) {
                navController.navigate(R.id.backupFragment);
                return true;
            } else if (key.equals(b0(R.string.key_manage_db_import))) {
                navController.navigate(R.id.importClfFragment);
                return true;
            } else if (key.equals(b0(R.string.key_manage_db_export))) {
                navController.navigate(R.id.exportClfFragment);
                return true;
            } else if (key.equals(b0(R.string.key_manage_db_download))) {
                navController.navigate(R.id.downloadClfFragment);
                return true;
            } else if (key.equals(b0(R.string.key_manage_db_export_cell_log))) {
                navController.navigate(R.id.sessionsFragment);
                return true;
            } else if (key.equals(b0(R.string.pref_clear_geolocation_db))) {
                postClearGeolocationDatabase();
                return true;
            }
        }

        return super.j(preference);
    }

    private void postClearDatabase() {
        // The deletion is posted to the handler rather than run inline, so it executes after j has
        // already returned true.
        handler.post(new ClearMainDbTask(this));
    }

    private void postClearGeolocationDatabase() {
        handler.post(new ClearGeolocationDbTask(this));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every change on these preferences arrives here while the listener is registered. Only
        // these four keys are tracked, and each event carries the AppSettings value read at the
        // moment of the change.
        if (key.equals(b0(R.string.pref_second_search_without_lac_key))) {
            eventBus.track(DbEventType.secondSearchWithoutLacEvent(AppSettings.showMapLegend.getValue()));

        } else if (key.equals(b0(R.string.pref_mark_second_search_info_key))) {
            eventBus.track(DbEventType.markSecondSearchInfoEvent(AppSettings.showTimeline.getValue()));

        } else if (key.equals(b0(R.string.pref_clear_log_on_start_key))) {
            eventBus.track(DbEventType.clearLogOnStartEvent(AppSettings.showSignalUnits.getValue()));

        } else if (key.equals(b0(R.string.pref_request_geolocation_key))) {
            eventBus.track(GeoEvent.requestGeolocationEvent(AppSettings.showCellDetails.getValue()));

        }
    }

}

/*
 * The provider is set process-wide on each call. Callers build a SettingsStore on the returned
 * prefs, which are the same instance the provider hands out.
 */
package ui.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import app.quadano.Preference
import app.quadano.PreferencesProvider

/** Points AppSettings at a fresh preference file of the test's application. */
fun settingsTestPrefs(): SharedPreferences {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    Preference.setPreferencesProvider(object : PreferencesProvider {
        override fun getContext() = context
        override fun getPreferences() = prefs
    })
    return prefs
}

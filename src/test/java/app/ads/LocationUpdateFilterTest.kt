/*
 * Checks LocationUpdateFilter's rule against the GPS log settings. A fix counts if enough time has
 * passed or it has moved far enough, and in both cases only if its accuracy is within the limit.
 */
package app.ads

import android.content.Context
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import app.quadano.AppSettings
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.SettingsStore
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationUpdateFilterTest {

    private fun fix(latitude: Double, seconds: Long, accuracy: Float) = Location("gps").apply {
        this.latitude = latitude
        elapsedRealtimeNanos = TimeUnit.SECONDS.toNanos(seconds)
        this.accuracy = accuracy
    }

    @Test
    fun timeOrDistanceAndAlwaysAccuracyFromTheGpsLogSettings() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = context
            override fun getPreferences() = prefs
        })
        val filter = LocationUpdateFilter(SettingsStore(prefs))
        val saved = fix(0.0, 100, 10f)

        // Defaults: 5 s, 5 m, 32 m. About 1 m away and 2 s later is neither.
        assertFalse(filter.isSignificantUpdate(saved, fix(0.00001, 102, 10f)))
        // 10 s after the saved fix is past the 5 s minimum, so the same 1 m move now counts.
        assertTrue(filter.isSignificantUpdate(saved, fix(0.00001, 110, 10f)))
        // 0.001 degrees of latitude is about 111 m, past the 5 m minimum after only 1 s.
        assertTrue(filter.isSignificantUpdate(saved, fix(0.001, 101, 10f)))
        // Time and distance both pass, but an accuracy of 50 m is worse than the 32 m limit, so
        // the fix is rejected.
        assertFalse(filter.isSignificantUpdate(saved, fix(0.001, 110, 50f)))

        // Raising the limit to 60 m through the shared setting lets the same fix through.
        AppSettings.gpsLogMinAccuracyMeters.value = 60
        assertTrue(filter.isSignificantUpdate(saved, fix(0.001, 110, 50f)))
    }
}

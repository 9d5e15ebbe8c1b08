/*
 * Checks the event names and parameters that reach Amplitude and Firebase through the two loggers,
 * reading the recorded events back from each SDK instance.
 */
package analytics

import androidx.test.core.app.ApplicationProvider
import app.analytics2.EventLogger
import app.cell.model.ClfType
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {

    @Test
    fun clfImportStartCarriesTheTypeKey() {
        val amplitude = Amplitude(Configuration("test", ApplicationProvider.getApplicationContext()))

        // The CLF type goes in by ordinal, and ClfTypeMapper turns CLF_30_HEX back into the key
        // clf_30_hex.
        AnalyticsLogger(amplitude).log(
            AnalyticsEvents.ClfEvent.importClfStarted(AnalyticsParams.ClfTypeMapper.map(ClfType.CLF_30_HEX.ordinal), true),
        )

        val event = amplitude.events.single()
        // Event names join the group and the action with a double underscore.
        assertEquals("clf__import_started", event.eventType)
        assertEquals(mapOf("clf_type" to "clf_30_hex", "is_download" to true), event.eventProperties)
    }

    @Test
    fun firebaseGetsAppStartWithoutParams() {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext())

        EventLogger(firebaseAnalytics).log(AnalyticsEvents.App.appStart())

        val event = firebaseAnalytics.events.last()
        assertEquals("app__start", event.name)
        // An event without parameters reaches Firebase with null params.
        assertNull(event.params)
    }
}

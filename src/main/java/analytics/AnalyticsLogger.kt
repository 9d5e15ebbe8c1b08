package analytics

import app.analytics2.AnalyticsEvent2
import com.amplitude.android.Amplitude

/**
 * The product-analytics side (Amplitude); Firebase gets its events through EventLogger.
 */
class AnalyticsLogger(private val amplitude: Amplitude) {

    fun log(event: AnalyticsEvent2) {
        amplitude.track(event.name, event.params.keySet().associateWith { event.params.get(it) })
    }
}

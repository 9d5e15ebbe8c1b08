/*
 * Sends AnalyticsEvent2 objects to Firebase Analytics and switches collection on or off through
 * one injected singleton.
 */
package app.analytics2

import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EventLogger @Inject constructor(private val firebaseAnalytics: FirebaseAnalytics) {

    fun setAnalyticsEnabled(enabled: Boolean) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
    }

    fun log(event: AnalyticsEvent2) {
        // An event without parameters is logged with a null Bundle rather than an empty one.
        firebaseAnalytics.logEvent(
            event.name,
            if (event.params.isEmpty) null else event.params,
        )
    }
}

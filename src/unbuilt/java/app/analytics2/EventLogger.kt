package app.analytics2

import com.google.firebase.analytics.FirebaseAnalytics

class EventLogger(private val firebaseAnalytics: FirebaseAnalytics) {

    fun setAnalyticsEnabled(enabled: Boolean) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
    }

    fun logEvent(event: AnalyticsEvent2) {
        // An event with no params is logged with a null bundle rather than an empty one.
        firebaseAnalytics.logEvent(
            event.name,
            if (event.params.isEmpty) null else event.params,
        )
    }
}

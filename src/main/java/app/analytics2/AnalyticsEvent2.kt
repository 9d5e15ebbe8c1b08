/*
 * Builds a named event whose parameters collect in a Bundle through chained calls, each of which
 * stores the value only when it is non-null and returns the same event.
 */
package app.analytics2

import android.os.Bundle

class AnalyticsEvent2(val name: String) {

    /**
     * A repeated key overwrites the earlier value, while a null value leaves any earlier value in
     * place.
     */
    val params = Bundle()

    fun withString(key: String, value: String?): AnalyticsEvent2 {
        if (value != null) {
            params.putString(key, value)
        }
        return this
    }

    fun withInt(key: String, value: Int?): AnalyticsEvent2 {
        if (value != null) {
            params.putInt(key, value)
        }
        return this
    }

    fun withLong(key: String, value: Long?): AnalyticsEvent2 {
        if (value != null) {
            params.putLong(key, value)
        }
        return this
    }

    fun withBoolean(key: String, value: Boolean?): AnalyticsEvent2 {
        if (value != null) {
            params.putBoolean(key, value)
        }
        return this
    }
}

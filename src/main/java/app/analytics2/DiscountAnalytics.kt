/*
 * Creates the discount screen events, and the close event records the given source.
 */
package app.analytics2

object DiscountAnalytics {

    fun contentShown() = AnalyticsEvent2("discount purchase - content shown")

    fun screenClosed(source: String) = AnalyticsEvent2("discount purchase - screen closed")
        .withString("source", source)
}

/*
 * Composition locals for the permission manager and the two loggers; reading one with no provider
 * higher in the tree throws IllegalStateException through error.
 */
package app.ui.composables

import androidx.compose.runtime.staticCompositionLocalOf
import analytics.AnalyticsLogger
import app.analytics2.EventLogger
import app.permission.PermissionManager

val LocalPermissionManager = staticCompositionLocalOf<PermissionManager> {
    error("PermissionManager not provided")
}

val LocalAnalyticsLogger = staticCompositionLocalOf<AnalyticsLogger> {
    error("AnalyticsLogger not provided")
}

val LocalEventLogger = staticCompositionLocalOf<EventLogger> {
    error("EventLogger not provided")
}

package analytics

import activity.compose.SubscriptionIdsInfo

// The theme names the settings analytics report.
object NightModeEvents {
    fun fromMode(mode: SubscriptionIdsInfo) = when (mode) {
        SubscriptionIdsInfo.LIGHT -> "light"
        SubscriptionIdsInfo.DARK -> "dark"
        SubscriptionIdsInfo.FOLLOW_SYSTEM -> "system"
    }
}

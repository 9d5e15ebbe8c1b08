/*
 * Names where a purchase flow started. Each entry serializes to its snake_case serial name, which
 * is the same text as its label, while fromLabel maps incoming strings back to entries.
 */
package app.billing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalvavel.netmonitor.billing.api.Placement")
enum class Placement(val label: String) {
    @SerialName("home_menu")
    HOME_MENU(label = "home_menu"),

    @SerialName("onboarding")
    ONBOARDING(label = "onboarding"),

    @SerialName("map_search")
    MAP_SEARCH(label = "map_search"),

    @SerialName("app_launch")
    APP_LAUNCH(label = "app_launch"),

    @SerialName("promotional_offer")
    PROMOTIONAL_OFFER(label = "promotional_offer"),

    @SerialName("unknown")
    UNKNOWN(label = "unknown"),
    ;

    companion object {
        /**
         * Only the four strings listed map to named entries. Null and any other string give
         * UNKNOWN.
         */
        fun fromLabel(label: String?): Placement {
            return when (label) {
                // Matched with a space, unlike the label of HOME_MENU.
                "home menu" -> HOME_MENU
                ONBOARDING.label -> ONBOARDING
                MAP_SEARCH.label -> MAP_SEARCH
                APP_LAUNCH.label -> APP_LAUNCH
                else -> UNKNOWN
            }
        }
    }
}

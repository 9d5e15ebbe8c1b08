/*
 * Describes a promotion banner as a serializable model made of per-language texts, a link, an icon
 * choice and a revision number.
 */
package app.promotion

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalvavel.netmonitor.promotion.PromotionBanner")
data class PromotionBanner(
    val translations: List<Translation>,
    val ctaUrl: String,
    val iconType: IconType = IconType.LAUNCHER_ICON,
    val revision: Int,
) {
    /**
     * Throws IllegalArgumentException for an empty translations list, during decoding as well, so
     * every banner has at least one text.
     */
    init {
        require(translations.isNotEmpty()) {
            "Translations list cannot be empty"
        }
    }

    @Serializable
    @SerialName("com.dalvavel.netmonitor.promotion.PromotionBanner.Translation")
    data class Translation(
        val title: String,
        val subtitle: String,
        val ctaText: String,
        @SerialName("lang") val language: String,
    )

    @Serializable
    @SerialName("com.dalvavel.netmonitor.promotion.PromotionBanner.IconType")
    enum class IconType {
        /**
         * Encoded as launcher_icon, and input without an iconType falls back to this entry.
         */
        @SerialName("launcher_icon") LAUNCHER_ICON,
        @SerialName("app_store_icon") APP_STORE_ICON,
    }
}

package app.promotion2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a promotional banner.
 *
 * The banner holds its translations, a call-to-action URL,
 * an icon type and a revision.
 */
@Serializable
@SerialName("com.dalvavel.netmonitor.promotion.PromotionBanner")
data class PromotionBanner(
	val translations: List<Translation>,
	val ctaUrl: String,
	val iconType: IconType = IconType.LAUNCHER_ICON,
	val revision: Int
) {
	/**
	 * Every banner must carry at least one translation, so a lookup can always fall back to some
	 * entry. This also runs when decoding, so an empty list fails deserialization.
	 */
	init {
		require(translations.isNotEmpty()) { "Translations list cannot be empty" }
	}

	/**
	 * Represents the localized content for the promotion banner.
	 *
	 * @property title The main heading of the promotion.
	 * @property subtitle Additional text describing the promotion in more detail.
	 * @property ctaText The text for the action button.
	 * @property language The language code this translation is intended for.
	 */
	@Serializable
	@SerialName("com.dalvavel.netmonitor.promotion.PromotionBanner.Translation")
	data class Translation(
		val title: String,
		val subtitle: String,
		val ctaText: String,
		@SerialName("lang")
		val language: String
	)

	@Serializable
	@SerialName("com.dalvavel.netmonitor.promotion.PromotionBanner.IconType")
	enum class IconType {
		/**
		 * These serial names are the wire values; renaming the constants does not change the
		 * stored form.
		 */
		@SerialName("launcher_icon")
		LAUNCHER_ICON,
		@SerialName("app_store_icon")
		APP_STORE_ICON
	}
}

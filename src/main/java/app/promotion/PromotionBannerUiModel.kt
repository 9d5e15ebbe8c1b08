/*
 * Carries one promotion banner's display data for the Home ad slot, with its texts taken from a
 * single chosen translation.
 */
package app.promotion

import app.promotion2.PromotionBanner

data class PromotionBannerUiModel(
    val title: String,
    val subtitle: String,
    val ctaText: String,
    val language: String,
    val ctaUrl: String,
    val revision: Int,
    val iconType: PromotionBanner.IconType,
)

package app.promotion

import app.adconfig.AdNetworkConfig
import app.adconfig.AdsConfig

/**
 * What the ad slot shows: nothing, a promotion banner or an ad.
 */
sealed class AdSlot {
    /**
     * Shown when the slot should stay empty.
     */
    data object None : AdSlot()

    data class Promotion(val banner: PromotionBannerUiModel) : AdSlot()

    /**
     * An ad needs both its own config and the shared ads config.
     */
    data class Ad(
        val config: AdNetworkConfig,
        val adsConfig: AdsConfig,
    ) : AdSlot()
}

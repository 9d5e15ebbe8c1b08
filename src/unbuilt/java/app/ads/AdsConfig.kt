/*
 * Holds the per-network ad unit IDs and the AppLovin SDK key; only the interstitial ID is
 * optional.
 */
package app.ads

data class AdsConfig(
    val admobAdUnits: AdUnitConfig,
    val applovinAdUnits: AdUnitConfig,
    val yandexAdUnits: AdUnitConfig,
    val applovinSdkKey: String
) {
    data class AdUnitConfig(
        val bannerAdUnitId: String,
        val rewardedAdUnitId: String,
        val interstitialAdUnitId: String? = null
    )
}

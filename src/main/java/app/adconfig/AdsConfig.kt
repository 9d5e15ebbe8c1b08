/*
 * Holds the ad unit IDs for each network plus the AppLovin SDK key; only the interstitial ID is
 * optional, defaulting to null.
 */
package app.adconfig

data class AdsConfig(
    val admobAdUnits: AdUnitConfig,
    val applovinAdUnits: AdUnitConfig,
    val yandexAdUnits: AdUnitConfig,
    val applovinSdkKey: String,
) {
    data class AdUnitConfig(
        val bannerAdUnitId: String,
        val rewardedAdUnitId: String,
        val interstitialAdUnitId: String? = null,
    )
}

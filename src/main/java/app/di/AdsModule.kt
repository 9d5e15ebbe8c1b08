/*
 * Supplies the app-wide AdsInitializer as a singleton built on the application context.
 */
package app.di

import android.content.Context
import app.adconfig.AdsConfig
import app.adconfig.AdsInitializer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The tree names no ad unit ids, SDK key or privacy page, so the ad SDK stand-ins get placeholders.
 */
@Module
@InstallIn(SingletonComponent::class)
object AdsModule {

    @Provides
    @Singleton
    fun provideAdsInitializer(@ApplicationContext context: Context): AdsInitializer {
        // The same AdUnitConfig instance fills all three unit-config arguments of AdsConfig, so
        // they share the banner, rewarded and interstitial ids.
        val units = AdsConfig.AdUnitConfig(
            bannerAdUnitId = "banner",
            rewardedAdUnitId = "rewarded",
            interstitialAdUnitId = "interstitial",
        )
        // Test devices are turned off.
        return AdsInitializer(
            context = context,
            adsConfig = AdsConfig(units, units, units, applovinSdkKey = "sdk-key"),
            testDeviceEnabled = false,
            privacyPolicyUrl = "https://privacy.example/",
        )
    }
}

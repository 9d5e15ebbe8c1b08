/*
 * Builds rewarded and interstitial ad objects for a chosen network from the configured ad unit
 * IDs, and wraps AppLovin SDK startup and the consent prompt as suspend calls. initialize sets up
 * the init builder with MAX mediation and, in test mode, this device's advertising ID. It then
 * enables the terms and privacy policy flow with the given URL and suspends until SdkInitListener
 * resumes it. showConsentFlow likewise suspends until ConsentCompletedListener turns the consent
 * outcome into a Result. All SDK access goes through the sdk getter, which looks the instance up
 * for the stored context on each use.
 */
package app.adconfig

import android.app.Activity
import android.content.Context
import android.net.Uri
import logging.Logger
import com.applovin.sdk.AppLovinCmpError
import com.applovin.sdk.AppLovinCmpService
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import telmelix.RewardedAdController
import ads.applovin.ApplovinInterstitialAd
import ads.applovin.RewardedAdLoader
import ads.rewarded.RewardedAdLoader2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AdsInitializer(
    private val context: Context,
    val adsConfig: AdsConfig,
    private val testDeviceEnabled: Boolean,
    private val privacyPolicyUrl: String,
) {
    /**
     * Re-evaluated on every access by calling getInstance with the stored context; nothing is
     * cached here.
     */
    private val sdk: AppLovinSdk get() = AppLovinSdk.getInstance(context)

    // Only AppLovin has an interstitial ad unit; the other networks get none.
    fun createBannerAdapter(adNetworkConfig: AdNetworkConfig): InterstitialAd? {
        return when (adNetworkConfig) {
            is AdNetworkConfig.Admob -> null
            is AdNetworkConfig.Applovin -> {
                val adUnitId = adsConfig.applovinAdUnits.interstitialAdUnitId
                // A missing interstitial ID means AppLovin yields no interstitial either.
                if (adUnitId != null) {
                    ApplovinInterstitialAd(adUnitId)
                } else null
            }
            is AdNetworkConfig.Yandex -> null
        }
    }

    fun createAdapter(adNetworkConfig: AdNetworkConfig): RewardedAd {
        // Every network yields a rewarded ad from its own rewarded unit ID; adding a network to
        // the sealed class stops this exhaustive when from compiling until a branch is added.
        return when (adNetworkConfig) {
            is AdNetworkConfig.Admob -> RewardedAdLoader2(
                adUnitId = adsConfig.admobAdUnits.rewardedAdUnitId,
            )
            is AdNetworkConfig.Applovin -> RewardedAdLoader(adsConfig.applovinAdUnits.rewardedAdUnitId)
            is AdNetworkConfig.Yandex -> RewardedAdController(adsConfig.yandexAdUnits.rewardedAdUnitId)
        }
    }

    suspend fun initialize() {
        // Turns the callback-based init into a suspend call; the coroutine stays suspended until
        // onSdkInitialized resumes it, with no timeout.
        suspendCoroutine<Unit> { continuation ->
            val initConfigBuilder = AppLovinSdkInitializationConfiguration.builder(adsConfig.applovinSdkKey)
            initConfigBuilder.setMediationProvider(AppLovinMediationProvider.MAX)

            // A failed advertising ID lookup is logged and only skips test-device registration, so
            // init still proceeds.
            if (testDeviceEnabled) {
                val advertisingId = try {
                    AdvertisingIdClient.getAdvertisingIdInfo(context).id
                } catch (e: Exception) {
                    Logger.error(e)
                    null
                }
                // A null ID leaves the test device list unset.
                advertisingId?.let { initConfigBuilder.setTestDeviceAdvertisingIds(listOf(it)) }
            }

            // Privacy flow settings are applied to the SDK before sdk.initialize below, so they
            // are in place when init runs.
            val settings = sdk.settings
            val tcfSettings = settings.termsAndPrivacyPolicyFlowSettings
            tcfSettings.enabled = true
            tcfSettings.privacyPolicyUri = Uri.parse(privacyPolicyUrl)

            sdk.initialize(initConfigBuilder.build(), SdkInitListener(continuation))
        }
    }

    /**
     * Only evaluates the sdk getter, obtaining the instance for this context without calling
     * initialize.
     */
    fun initSdk() { sdk }

    val isGdprUser: Boolean get() {
        // True only when the SDK configuration reports the GDPR geography; any other geography
        // gives false.
        return sdk.configuration.consentFlowUserGeography == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR
    }

    // A consent form error is returned as a failed Result, not thrown.
    suspend fun showConsentFlow(activity: Activity): Result<Unit> {
        // The coroutine resumes once the consent listener fires.
        return suspendCoroutine<Result<Unit>> { continuation ->
            sdk.cmpService.showCmpForExistingUser(activity, ConsentCompletedListener(continuation))
        }
    }

    private class SdkInitListener(private val continuation: Continuation<Unit>) : AppLovinSdk.SdkInitializationListener {
        override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
            Logger.debug("[applovin] init: $configuration")
            // Resumes the continuation exactly once per init; a second resume of the same
            // continuation would throw IllegalStateException.
            continuation.resume(Unit)
        }
    }

    private class ConsentCompletedListener(private val continuation: Continuation<Result<Unit>>) : AppLovinCmpService.OnCompletedListener {
        override fun onCompleted(error: AppLovinCmpError?) {
            // A null error means the consent flow completed normally.
            if (error == null) {
                continuation.resume(Result.success(Unit))
            } else {
                // Only the SDK error's message is carried into the Exception.
                val exception = Exception(error.message)
                continuation.resume(Result.failure(exception))
            }
        }
    }
}

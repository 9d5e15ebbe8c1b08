/*
 * Bridges the app's ad configuration to the AppLovin SDK and the per-network rewarded loaders.
 * initialize2 builds the AppLovin init configuration, sets the terms and privacy flow, and
 * suspends until the SDK's completion callback fires. The consent, geography and debugger calls go
 * through the same SDK instance. The factory methods map an AdNetworkConfig to the matching
 * AdsConfig unit IDs.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.ads.AdNetworkConfig.AdmobNetworkConfig
import app.ads.AdNetworkConfig.ApplovinNetworkConfig
import app.ads.AdNetworkConfig.YandexNetworkConfig
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import ads.admob.AdmobAdapter
import ads.applovin.ApplovinInterstitialAd
import ads.applovin.RewardedAdLoader
import ads.yandex.YandexAdapter
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AdsSdkManager(
    private val appContext: Context,
    val adsConfig: AdsConfig,
    private val testDeviceEnabled: Boolean,
    private val privacyPolicyUrl: String
) {
    /**
     * Looked up again through getInstance on every access instead of being cached in a field.
     */
    private val sdk: AppLovinSdk
        get() = AppLovinSdk.getInstance(appContext)

    /**
     * Returns null unless the network is AppLovin and an interstitial unit ID is configured.
     */
    fun getApplovinInterstitial(adNetworkConfig: AdNetworkConfig): InterstitialAdProvider? {
        return if (adNetworkConfig is ApplovinNetworkConfig) {
            adsConfig.applovinAdUnits.interstitialAdUnitId?.let(::ApplovinInterstitialAd)
        } else {
            null
        }
    }

    /**
     * Admob, Yandex and Applovin each get a loader built from their own rewarded unit ID, and any
     * other subtype reaches the throw.
     */
    fun createAdapter(adNetworkConfig: AdNetworkConfig): AdLoader {
        return if (adNetworkConfig is AdmobNetworkConfig) {
            AdmobAdapter(rewardedAdUnitId = adsConfig.admobAdUnits.rewardedAdUnitId)
        } else if (adNetworkConfig is YandexNetworkConfig) {
            YandexAdapter(rewardedAdUnitId = adsConfig.yandexAdUnits.rewardedAdUnitId)
        } else if (adNetworkConfig is ApplovinNetworkConfig) {
            RewardedAdLoader(rewardedAdUnitId = adsConfig.applovinAdUnits.rewardedAdUnitId)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Resumes only from the AppLovin initialization callback, so a caller stays suspended until
     * the SDK reports that it has finished.
     */
    suspend fun initialize2() = suspendCoroutine<Unit> { continuation ->
        val initConfig = AppLovinSdkInitializationConfiguration.builder(
            /* sdkKey = */ adsConfig.applovinSdkKey
        ).apply {
            setMediationProvider("max")

            // If the advertising ID lookup fails, the exception is passed on and the ID becomes
            // null, and initialization goes ahead without test devices.
            if (testDeviceEnabled) {
                val advertisingId = try {
                    AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
                } catch (exc: Exception) {
                    oo.a_2.a.o(exc)
                    null
                }
                advertisingId?.let { setTestDeviceAdvertisingIds(listOf(it)) }
            }
        }.build()

        // Applied before initialize is called, pointing the SDK's terms and privacy flow at the
        // given URL.
        sdk.settings.termsAndPrivacyPolicyFlowSettings.apply {
            isEnabled = true
            privacyPolicyUri = Uri.parse(privacyPolicyUrl)
        }

        sdk.initialize(initConfig) { continuation.resume(Unit) }
    }

    /**
     * Any geography other than GDPR, including an undetermined one, gives false.
     */
    fun isGdprUser(): Boolean {
        return sdk.configuration.consentFlowUserGeography == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR
    }

    /**
     * A CMP error becomes a failed Result wrapping an IllegalStateException with the error's
     * message instead of being thrown.
     */
    suspend fun showConsentFlow(activity: Activity): Result<Unit> = suspendCoroutine { continuation ->
        sdk.cmpService.showCmpForExistingUser(activity) { error ->
            continuation.resume(
                if (error == null) Result.success(Unit) else Result.failure(IllegalStateException(error.message))
            )
        }
    }

    fun showMediationDebugger2() {
        sdk.showMediationDebugger()
    }
}

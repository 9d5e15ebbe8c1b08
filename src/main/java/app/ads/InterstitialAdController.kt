/*
 * Keeps an interstitial ad ready and shows it after counted downloads or searches. init fetches
 * the ad config from remote config once and keeps it in configState. A second flow copies that
 * config to interstitialConfigState only while the purchase flag is set. The load methods read
 * that gated value, start an async load and store the ad and its job in shared fields.
 * showInterstitial waits for that job and clears both fields, so init must run first and a load
 * must come before each show.
 */
package app.ads

import android.app.Activity
import app.quadano.AppSettings
import app.remoteconfig.RemoteConfigSource
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.adconfig.AdNetworkConfig
import app.adconfig.AdNetworkConfigParser
import app.adconfig.AdsInitializer
import app.adconfig.InterstitialAd
import app.adconfig.RewardedAd
import coroutines.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import logging.Logger
import paywall.PurchaseManager

@Singleton
class InterstitialAdController @Inject constructor(
    @ApplicationScope private val defaultScope: CoroutineScope,
    private val parseAdNetworkConfigUseCase: AdNetworkConfigParser,
    private val adsManager: AdsInitializer,
    private val firebaseRemoteConfigHolder: RemoteConfigSource,
    private val premiumRepository: PurchaseManager,
) {
    private val initialized = AtomicBoolean(false)
    /**
     * Holds null until the remote fetch has finished and its JSON has been parsed.
     */
    private val configState = MutableStateFlow<AdNetworkConfig?>(null)
    private val interstitialConfigState = MutableStateFlow<AdNetworkConfig?>(null)
    /**
     * Read-only view of the gated config, which is null whenever the purchase flag is off.
     */
    val readonlyConfigState = interstitialConfigState.asStateFlow()

    val adsState = adsManager.adsConfig

    private var pendingInterstitial: InterstitialAd? = null
    /**
     * Holds the result of the last load started; showInterstitial awaits it and then sets it to
     * null.
     */
    private var loadJob: Deferred<Result<*>>? = null

    private fun createAdConfigFlow() = flow<AdNetworkConfig?> {
        // Suspends until the remote fetch and activation finish, so the flow emits exactly one
        // value after that.
        firebaseRemoteConfigHolder.fetchAndActivateResult.await()
        val json = firebaseRemoteConfigHolder.adsConfigJson
        val adNetworkConfig = parseAdNetworkConfigUseCase(json)
        emit(adNetworkConfig)
    }

    fun createInterstitial(adNetworkConfig: AdNetworkConfig): InterstitialAd? {
        return adsManager.createBannerAdapter(adNetworkConfig = adNetworkConfig)
    }

    fun createNativeAd(adNetworkConfig: AdNetworkConfig): RewardedAd {
        return adsManager.createAdapter(adNetworkConfig = adNetworkConfig)
    }

    fun init() {
        Logger.log("init")
        // Only the first call gets past this check, so the collectors are started once. The log
        // line above still runs on every call.
        if (initialized.getAndSet(true)) return

        defaultScope.launch {
            // The two collectors start only after initialize returns.
            adsManager.initialize()

            launch {
                createAdConfigFlow().collect { adNetworkConfig ->
                    configState.value = adNetworkConfig
                }
            }

            // The config is only handed on for interstitials while the purchase flag is set
            launch {
                // combine emits again whenever either the purchase flag or the config changes, so
                // the gated value follows both.
                combine(
                    premiumRepository.observeCanPurchase(), configState
                ) { canPurchase, adNetworkConfig ->
                    if (canPurchase) adNetworkConfig else null
                }.collect { adNetworkConfig ->
                    interstitialConfigState.value = adNetworkConfig
                }
            }
        }
    }

    fun isAdsEnabled(): Boolean {
        return adsManager.isGdprUser
    }

    private suspend fun loadInterstitialIfEligible(activity: Activity, shouldLoad: Boolean): Boolean {
        // first() on a StateFlow returns its current value at once, so before the fetch ends this
        // is null and no ad is loaded.
        val adNetworkConfig = interstitialConfigState.first()
        Logger.log("loadInterstitialIfEligible: adNetworkConfig=$adNetworkConfig, shouldLoad=$shouldLoad")
        if (adNetworkConfig == null) {
            pendingInterstitial = null
            loadJob = null
            return false
        }

        // When shouldLoad is false the existing ad and job are left as they are.
        if (shouldLoad) {
            val interstitial = createInterstitial(adNetworkConfig = adNetworkConfig)
            if (interstitial != null) {
                // Cancels the previous load so only the newest ad loads. The new load runs in the
                // application scope, so it outlives the caller's coroutine.
                loadJob?.cancel()
                loadJob = defaultScope.async {
                    interstitial.load(activity)
                }
            }
            pendingInterstitial = interstitial
            return interstitial != null
        } else {
            return false
        }
    }

    // Loads on every third download
    suspend fun loadInterstitialAfterDownload(activity: Activity): Boolean {
        return loadInterstitialIfEligible(
            activity = activity,
            shouldLoad = (AppSettings.interstitialDownloadCount.value + 1) % 3 == 0
        )
    }

    // Loads on every fifth search
    suspend fun loadInterstitialAfterSearch(activity: Activity): Boolean {
        return loadInterstitialIfEligible(
            activity = activity,
            shouldLoad = (AppSettings.interstitialSearchCount.value + 1) % 5 == 0
        )
    }

    suspend fun showInterstitial(activity: Activity): Boolean {
        val ad = pendingInterstitial ?: return false
        // Awaiting suspends until the ad has finished loading.
        val job = loadJob ?: return false
        val loadResult = job.await()
        // Both fields are cleared before the ad is shown, so each loaded ad is shown at most once.
        pendingInterstitial = null
        loadJob = null
        return if (loadResult.isSuccess) {
            val showResult = ad.show(activity)
            Logger.log("showInterstitial: showResult=$showResult")
            showResult.isSuccess
        } else {
            Logger.log("showInterstitial: load failed")
            false
        }
    }


    suspend fun showAd(activity: Activity) = adsManager.showConsentFlow(activity = activity)

    fun refreshAds() {
        adsManager.initSdk()
    }

    fun trackDownload() {
        // Adds one to the stored count, the same number the download check used for its modulo
        // test.
        val count = AppSettings.interstitialDownloadCount.value + 1
        AppSettings.interstitialDownloadCount.value = count
        Logger.log("trackDownload: count=$count")
    }

    fun trackSearch() {
        val count = AppSettings.interstitialSearchCount.value + 1
        AppSettings.interstitialSearchCount.value = count
        Logger.log("trackSearch: count=$count")
    }

    companion object
}

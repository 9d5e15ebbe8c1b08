/*
 * Loads and displays one full-screen rewarded ad per call through the Yandex Mobile Ads SDK,
 * turning its listener callbacks into suspending calls. The public show first suspends in
 * loadRewardedAd until the loader reports success or failure, then suspends in showRewardedAd
 * until the ad is dismissed or fails to show. Each call builds a new loader and a new ad, so
 * nothing is cached or shared between calls. Reward delivery goes through the caller's callback,
 * separate from when show resumes.
 */
package telmelix

import app.adconfig.RewardedAd
import android.app.Activity
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import logging.Logger

class RewardedAdController(
    private val adUnitId: String,
) : RewardedAd {
    /**
     * Resumes with the loaded ad, or throws when loading fails; the coroutine stays suspended
     * until the SDK calls one of the two load callbacks.
     */
    private suspend fun Activity.loadRewardedAd(): com.yandex.mobile.ads.rewarded.RewardedAd {
        return suspendCoroutine { cont ->
            val rewardedAdLoader = RewardedAdLoader(this)
            val listener = object : RewardedAdLoadListener {
                override fun onAdLoaded(rewardedAd: com.yandex.mobile.ads.rewarded.RewardedAd) {
                    Logger.log("onAdLoaded: $rewardedAd")
                    cont.resume(rewardedAd)
                }

                override fun onAdFailedToLoad(error: AdRequestError) {
                    Logger.log("onAdFailedToLoad: $error")
                    // Failure surfaces as a thrown Exception from show, carrying the SDK
                    // error text.
                    cont.resumeWithException(Exception("onAdFailedToLoad: $error"))
                }
            }
            val adRequestConfiguration = AdRequestConfiguration.Builder(adUnitId).build()
            // The listener is attached before loadAd so that the load result has a receiver when
            // the SDK reports it.
            rewardedAdLoader.setAdLoadListener(listener)
            rewardedAdLoader.loadAd(adRequestConfiguration)
        }
    }

    private suspend fun Activity.showRewardedAd(
        rewardedAd: com.yandex.mobile.ads.rewarded.RewardedAd,
        onRewarded: () -> Unit,
    ) {
        // Resumes only on dismissal or show failure; the shown, click, impression and reward
        // events just log, so the coroutine stays suspended while the ad is on screen.
        suspendCoroutine<Unit> { cont ->
            val listener = object : RewardedAdEventListener {
                override fun onAdShown() {
                    Logger.log("onAdShown")
                }

                override fun onAdFailedToShow(adError: AdError) {
                    Logger.log("onAdFailedToShow: $adError")
                    cont.resumeWithException(Exception("onAdFailedToShow: $adError"))
                }

                override fun onAdDismissed() {
                    Logger.log("onAdDismissed")
                    cont.resume(Unit)
                }

                override fun onAdClicked() {
                    Logger.log("onAdClicked")
                }

                override fun onAdImpression(impressionData: ImpressionData?) {
                    Logger.log("onAdImpression: $impressionData")
                }

                override fun onRewarded(reward: Reward) {
                    Logger.log("onRewarded: amount=${reward.amount}, type=${reward.type}")
                    // Invoked from the SDK listener, so the caller's callback runs independently
                    // of the continuation and may run before show returns.
                    onRewarded()
                }
            }
            rewardedAd.setAdEventListener(listener)
            rewardedAd.show(this)
        }
    }

    /**
     * Exceptions from a failed load or a failed show propagate out of this call; a normal return
     * means the ad was dismissed.
     */
    override suspend fun show(activity: Activity, onRewarded: () -> Unit) {
        val rewardedAd = activity.loadRewardedAd()
        activity.showRewardedAd(rewardedAd, onRewarded)
    }
}

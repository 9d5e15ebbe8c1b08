/*
 * Loads and shows one rewarded ad for the given ad unit inside a suspending call, turning the MAX
 * listener callbacks into a coroutine result. show installs a listener, then starts loading. The
 * listener shows the ad once it loads and calls onRewarded when the reward is earned. The caller
 * resumes normally when the ad is hidden, or with an exception when loading or display fails.
 */
package ads.applovin

import android.app.Activity
import app.adconfig.RewardedAd
import logging.Logger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class RewardedAdLoader(private val adUnitId: String) : RewardedAd {
    override suspend fun show(activity: Activity, onRewarded: () -> Unit) {
        // The continuation can be resumed only once. The hidden, display-failed and load-failed
        // callbacks are the only places that end the suspension.
        return suspendCoroutine { continuation ->
            val ad = MaxRewardedAd.getInstance(adUnitId)
            // The listener is attached before loadAd, so the loaded or load-failed callback that
            // drives the rest of the flow has a receiver.
            ad.setListener(object : MaxRewardedAdListener {
                override fun onAdClicked(maxAd: MaxAd) {
                    Logger.debug("onAdClicked")
                }

                override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                    Logger.debug("onAdDisplayFailed: error=$error")
                    continuation.resumeWithException(Exception("onAdDisplayFailed: $error"))
                }

                override fun onAdDisplayed(maxAd: MaxAd) {
                    Logger.debug("onAdDisplayed")
                }

                override fun onAdHidden(maxAd: MaxAd) {
                    Logger.debug("onAdHidden")
                    // The caller resumes only after the ad closes, whether or not onUserRewarded
                    // fired.
                    continuation.resume(Unit)
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    Logger.debug("onAdLoadFailed: adUnitId=$adUnitId, error=$error")
                    continuation.resumeWithException(Exception("onAdFailedToLoad: adUnitId=$adUnitId, error=$error"))
                }

                override fun onAdLoaded(maxAd: MaxAd) {
                    // The readiness value is only logged. showAd is called either way.
                    val isReady = ad?.isReady == true
                    Logger.debug("onAdLoaded: isReady=$isReady")
                    ad.showAd(activity)
                }

                override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
                    Logger.debug("onUserRewarded: amount=${maxReward.amount}, label=${maxReward.label}")
                    onRewarded()
                }
            })
            ad.loadAd()
        }
    }
}

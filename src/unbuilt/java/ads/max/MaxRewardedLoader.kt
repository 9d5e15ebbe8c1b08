/*
 * Loads and shows a rewarded MAX ad in one suspend call. showAd gets the ad for the unit id
 * through getInstance, installs a listener and starts loading. The listener shows the ad as soon
 * as it loads and resumes when the ad is hidden, or throws when loading or display fails. The
 * reward reaches the caller only through onRewarded, separately from the resume.
 */
package ads.max

import android.app.Activity
import app.adconfig.RewardedAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import logging.Logger

class MaxRewardedLoader(
    private val adUnitId: String,
) : RewardedAd {

    override suspend fun showAd(activity: Activity, onRewarded: () -> Unit): Unit = suspendCoroutine { cont ->
        val rewardedAd = MaxRewardedAd.getInstance(adUnitId)

        rewardedAd.setListener(object : MaxRewardedAdListener {
            override fun onAdClicked(maxAd: MaxAd) {
                Logger.instance.log("onAdClicked")
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                Logger.instance.log("onAdDisplayFailed: error=$error")
                // Failures surface as exceptions thrown from showAd, not as a Result like the
                // interstitial controller returns.
                cont.resumeWithException(Exception("onAdDisplayFailed: $error"))
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                Logger.instance.log("onAdDisplayed")
            }

            override fun onAdHidden(maxAd: MaxAd) {
                Logger.instance.log("onAdHidden")
                cont.resume(Unit)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Logger.instance.log("onAdLoadFailed: adUnitId=$adUnitId, error=$error")
                cont.resumeWithException(Exception("onAdFailedToLoad: adUnitId=$adUnitId, error=$error"))
            }

            // Logs and shows the ad once it has loaded.
            override fun onAdLoaded(maxAd: MaxAd) {
                // isReady is only logged; showAd is called regardless.
                val isReady = rewardedAd?.isReady == true
                Logger.instance.log("onAdLoaded: isReady=$isReady")
                rewardedAd.showAd(activity)
            }

            override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
                Logger.instance.log("onUserRewarded: amount=${maxReward.amount}, label=${maxReward.label}")
                // The reward callback does not resume the coroutine; only onAdHidden or a failure
                // ends the call.
                onRewarded()
            }
        })
        // Loading starts only after the listener is set, so the load callbacks reach it.
        rewardedAd.loadAd()
    }
}

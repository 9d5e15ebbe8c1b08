/*
 * Loads a new rewarded ad through the Google Mobile Ads SDK and shows it, turning the SDK's
 * callback style into suspending calls. show first awaits loadAd, which resumes with the loaded ad
 * or throws an exception carrying the load error. It then passes the ad to showAd, which returns
 * only when the ad is dismissed or fails to show. The reward reaches the caller through onReward,
 * separately from that completion. Each call to show loads its own ad, and no ad is kept between
 * calls.
 */
package ads.rewarded

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlin.coroutines.suspendCoroutine
import logging.Logger

internal class RewardedAdLoader2(
    private val adUnitId: String
) : app.adconfig.RewardedAd {

    /**
     * suspendCoroutine is not cancellable, so the caller stays suspended until one of the two load
     * callbacks fires, even if its coroutine is cancelled.
     */
    private suspend fun loadAd(activity: Activity): RewardedAd = suspendCoroutine { cont ->
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(activity, adUnitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                Logger.log("onAdLoaded: $rewardedAd")
                cont.resumeWith(Result.success(rewardedAd))
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Logger.log("onAdFailedToLoad: $loadAdError")
                // Only the error's string form survives, wrapped in a plain Exception, so callers
                // cannot read the LoadAdError object itself.
                cont.resumeWith(Result.failure(Exception("onAdFailedToLoad: $loadAdError")))
            }
        })
    }

    // Suspends until the ad is dismissed or fails to show
    private suspend fun showAd(
        activity: Activity,
        rewardedAd: RewardedAd,
        onReward: () -> Unit
    ) = suspendCoroutine<Unit> { cont ->
        rewardedAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdClicked() {
                Logger.log("onAdClicked")
            }

            override fun onAdDismissedFullScreenContent() {
                Logger.log("onAdDismissedFullScreenContent")
                cont.resumeWith(Result.success(Unit))
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Logger.log("onAdFailedToShowFullScreenContent: $adError")
                cont.resumeWith(Result.failure(Exception("onAdFailedToShowFullScreenContent: $adError")))
            }

            override fun onAdImpression() {
                Logger.log("onAdImpression")
            }

            override fun onAdShowedFullScreenContent() {
                Logger.log("onAdShowedFullScreenContent")
            }

        })

        // show is called after setFullScreenContentCallback so that the dismissal and failure
        // events of this showing reach the continuation.
        rewardedAd.show(activity, object : OnUserEarnedRewardListener {
            override fun onUserEarnedReward(rewardItem: RewardItem) {
                Logger.log("onUserEarnedReward: amount=${rewardItem.amount}, type=${rewardItem.type}")
                // onReward runs from the SDK listener and not through the continuation, so it can
                // fire while the ad is still on screen, before showAd returns.
                onReward()
            }
        })
    }

    /**
     * Exceptions from loading or showing leave this method unchanged; it does not catch them or
     * retry.
     */
    override suspend fun show(
        activity: Activity,
        onReward: () -> Unit
    ) {
        val rewardedAd = loadAd(activity)
        showAd(activity, rewardedAd, onReward)
    }

}

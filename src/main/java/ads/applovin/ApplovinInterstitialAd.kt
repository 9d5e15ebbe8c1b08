/*
 * Wraps the callback-based MaxInterstitialAd in suspend functions. load and show each store their
 * coroutine continuation in a field. The MaxAdListener callbacks on this same object resume it
 * with a Result and clear the field. At most one load and one show can be pending; an overlapping
 * call gets a failure at once instead of waiting. show needs a prior load whose ad reports ready.
 * Errors come back as Result.failure and are not thrown.
 */
package ads.applovin

import android.app.Activity
import android.content.Context

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import app.adconfig.InterstitialAd

import logging.Logger

class ApplovinInterstitialAd(private val adUnitId: String) : InterstitialAd, MaxAdListener {
    private var interstitialAd: MaxInterstitialAd? = null
    /**
     * This field is non-null only while a load is pending, so load also uses it as its in-progress
     * check.
     */
    private var loadContinuation: Continuation<Result<Unit>>? = null
    private var showContinuation: Continuation<Result<Unit>>? = null

    override suspend fun load(context: Context): Result<Unit> = suspendCoroutine { continuation ->
        if (loadContinuation != null) {
            continuation.resume(Result.failure(IllegalStateException("Load operation is already in progress.")))
        } else {
            loadContinuation = continuation

            // Each load builds a new MaxInterstitialAd and replaces the previous reference, so
            // show always uses the most recent one.
            val ad = MaxInterstitialAd(adUnitId)
            ad.setListener(this)
            ad.loadAd()
            interstitialAd = ad
        }
    }

    override suspend fun show(activity: Activity): Result<Unit> = suspendCoroutine { continuation ->
        if (showContinuation != null) {
            continuation.resume(Result.failure(IllegalStateException("Show operation is already in progress.")))
            return@suspendCoroutine
        }

        val currentAd = interstitialAd
        if (currentAd == null) {
            continuation.resume(Result.failure(IllegalStateException("Interstitial ad is null. Please load the ad first.")))
            return@suspendCoroutine
        }

        // This check fails, for example, when the load has not finished or failed.
        if (!currentAd.isReady) {
            continuation.resume(Result.failure(IllegalStateException("Ad not ready to be shown.")))
            return@suspendCoroutine
        }

        // The continuation is stored before showAd so that the display callbacks can find it.
        showContinuation = continuation
        currentAd.showAd(activity)
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        val isReady = interstitialAd?.isReady == true
        Logger.log("onAdLoaded: isReady=$isReady")

        // If no load is pending, this callback only logs. Clearing the field lets a later load
        // start.
        loadContinuation?.resume(Result.success(Unit))
        loadContinuation = null
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Logger.log("onAdFailedToLoad: adUnitId=$adUnitId, error=$error")

        loadContinuation?.resume(Result.failure(Exception("Failed to load interstitial ad: ${error.message}")))
        loadContinuation = null
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        Logger.log("onAdDisplayed")
    }

    /**
     * show completes when the ad is dismissed, not when it first appears.
     */
    override fun onAdHidden(maxAd: MaxAd) {
        Logger.log("onAdHidden")

        showContinuation?.resume(Result.success(Unit))
        showContinuation = null
    }

    override fun onAdClicked(maxAd: MaxAd) {
        Logger.log("onAdClicked")
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
        Logger.log("onAdDisplayFailed: maxAd=$maxAd, error=$error")

        // A display failure ends the pending show with an exception carrying the MAX error
        // message.
        showContinuation?.resume(Result.failure(Exception("Failed to display interstitial ad: ${error.message}")))
        showContinuation = null
    }
}

/*
 * Wraps a MAX interstitial in suspend load and show calls by storing each pending continuation and
 * resuming it from the listener callbacks. load creates a fresh MaxInterstitialAd with this object
 * as its listener, and show needs that ad to exist and be ready, so load must finish first. A
 * second load or show while one is pending fails at once instead of overwriting the stored
 * continuation. Each callback resumes the matching continuation and then clears it, which lets a
 * later call start.
 */
package ads.max

import android.app.Activity
import android.content.Context
import app.adconfig.InterstitialAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.Logger

class MaxInterstitialController(
    private val adUnitId: String,
) : InterstitialAd, MaxAdListener {

    /**
     * Replaced on every load, so show always uses the ad from the latest load.
     */
    private var interstitialAd: MaxInterstitialAd? = null
    /**
     * Non-null only while a load waits; onAdLoaded or onAdLoadFailed resumes and clears it.
     */
    private var loadContinuation: Continuation<Result<Unit>>? = null
    private var showContinuation: Continuation<Result<Unit>>? = null

    // Calls showAd and waits for onAdHidden or onAdDisplayFailed.
    override suspend fun show(activity: Activity): Result<Unit> = suspendCoroutine { cont ->
        if (showContinuation != null) {
            cont.resume(Result.failure(IllegalStateException("Show operation is already in progress.")))
            return@suspendCoroutine
        }
        val ad = interstitialAd
        when {
            ad == null -> cont.resume(Result.failure(IllegalStateException("Interstitial ad is null. Please load the ad first.")))
            !ad.isReady -> cont.resume(Result.failure(IllegalStateException("Ad not ready to be shown.")))
            else -> {
                // Stored before showAd so that a callback fired during showAd finds it.
                showContinuation = cont
                ad.showAd(activity)
            }
        }
    }

    // Creates the ad, registers the listener and calls loadAd.
    override suspend fun load(context: Context): Result<Unit> = suspendCoroutine { cont ->
        if (loadContinuation != null) {
            cont.resume(Result.failure(IllegalStateException("Load operation is already in progress.")))
            return@suspendCoroutine
        }

        loadContinuation = cont
        // Each load builds a new ad object, so an earlier one is no longer referenced here.
        val ad = MaxInterstitialAd(adUnitId)
        ad.setListener(this)
        interstitialAd = ad
        ad.loadAd()
    }

    override fun onAdClicked(maxAd: MaxAd) {
        Logger.instance.log("onAdClicked")
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
        Logger.instance.log("onAdDisplayFailed: maxAd=$maxAd, error=$error")
        showContinuation?.resume(Result.failure(Exception("Failed to display interstitial ad: ${error.message}")))
        showContinuation = null
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        Logger.instance.log("onAdDisplayed")
    }

    override fun onAdHidden(maxAd: MaxAd) {
        Logger.instance.log("onAdHidden")
        // Success means the ad was closed after display, not that it was clicked.
        showContinuation?.resume(Result.success(Unit))
        showContinuation = null
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Logger.instance.log("onAdFailedToLoad: adUnitId=$adUnitId, error=$error")
        loadContinuation?.resume(Result.failure(Exception("Failed to load interstitial ad: ${error.message}")))
        loadContinuation = null
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        // isReady is only logged; the load succeeds whatever its value.
        val isReady = interstitialAd?.isReady == true
        Logger.instance.log("onAdLoaded: isReady=$isReady")
        loadContinuation?.resume(Result.success(Unit))
        loadContinuation = null
    }
}

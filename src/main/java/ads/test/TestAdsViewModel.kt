/*
 * Backs the ad test screen with three actions, each delegating to the injected
 * InterstitialAdController. The two show actions run in viewModelScope, so clearing the ViewModel
 * cancels them, and both log their outcomes through Logger.
 */
package ads.test

import app.adconfig.AdNetworkConfig
import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.InterstitialAdController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.Logger

@HiltViewModel
class TestAdsViewModel @Inject constructor(
    private val adsRepository: InterstitialAdController,
) : ViewModel() {

    fun openMediationDebugger() {
        adsRepository.refreshAds()
    }

    fun showInterstitial(activity: Activity) {
        // createInterstitial can return null, and then the method returns before launching
        // anything, so the tap has no visible effect.
        val interstitialAd = adsRepository.createInterstitial(AdNetworkConfig.Applovin) ?: return
        viewModelScope.launch {
            // Load in a child coroutine and wait for it before showing
            val loadResult = async { interstitialAd.load(activity) }.await()
            Logger.log("loadResult: $loadResult")

            // A failed load ends the coroutine here, so show is only attempted on an ad whose load
            // succeeded.
            if (loadResult.isFailure) {
                return@launch
            }
            val showResult = interstitialAd.show(activity)
            Logger.log("showResult: $showResult")
        }
    }

    fun showRewarded(activity: Activity) {
        val rewardedAd = adsRepository.createNativeAd(AdNetworkConfig.Applovin)
        viewModelScope.launch {
            try {
                rewardedAd.show(
                    activity = activity,
                    onRewarded = {
                        Logger.log("onRewarded")
                    },
                )
            } catch (e: Exception) {
                // Any exception thrown by show is logged and dropped, so it never reaches the
                // screen.
                Logger.error(e)
            }
        }
    }
}

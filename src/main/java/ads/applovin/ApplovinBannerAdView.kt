/*
 * Shows an AppLovin MAX banner in Compose, creating and starting the load of one MaxAdView when
 * first composed. The view's listener writes a remembered boolean: the view is placed in an
 * AndroidView only while the last load succeeded. All other callbacks only log. The view is
 * destroyed when the composable leaves composition. The height is 90 dp on tablets and 50 dp
 * otherwise.
 */
package ads.applovin

import android.view.ViewGroup
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils

import logging.Logger

@Composable
fun ApplovinBannerAdView(adUnitId: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The tablet check runs once per composition instance, because it is wrapped in remember.
    val isTablet = remember { AppLovinSdkUtils.isTablet(context) }
    val height = if (isTablet) 90 else 50
    val adHeight = height.dp
    val isLoaded = remember { mutableStateOf(false) }

    // remember has no key, so a different adUnitId passed on recomposition does not build a new
    // view. loadAd is called only once, when the view is created.
    val adView: MaxAdView = remember {
        MaxAdView(adUnitId).apply {
            setListener(
                object : MaxAdViewAdListener {
                    override fun onAdClicked(maxAd: MaxAd) {
                        Logger.log("ApplovinBannerAdView: onAdClicked")
                    }

                    override fun onAdCollapsed(maxAd: MaxAd) {
                        Logger.log("ApplovinBannerAdView: onAdCollapsed")
                    }

                    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                        Logger.log("ApplovinBannerAdView: onAdDisplayFailed: maxAd=$maxAd, error=$error")
                    }

                    override fun onAdDisplayed(maxAd: MaxAd) {
                        Logger.log("ApplovinBannerAdView: onAdDisplayed")
                    }

                    override fun onAdExpanded(maxAd: MaxAd) {
                        Logger.log("ApplovinBannerAdView: onAdExpanded")
                    }

                    override fun onAdHidden(maxAd: MaxAd) {
                        Logger.log("ApplovinBannerAdView: onAdHidden")
                    }

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        Logger.log("ApplovinBannerAdView: onAdLoadFailed: adUnitId=$adUnitId, error=$error")
                        // A failed load sets this to false, which removes the AndroidView on the
                        // next recomposition.
                        isLoaded.value = false
                    }

                    override fun onAdLoaded(maxAd: MaxAd) {
                        Logger.log("ApplovinBannerAdView: onAdLoaded")
                        isLoaded.value = true
                    }
                },
            )
            setRevenueListener {
                Logger.log("ApplovinBannerAdView: onAdRevenuePaid")
            }
            loadAd()
        }
    }

    // With Unit as the key, destroy runs only when this composable leaves composition, not on each
    // recomposition.
    DisposableEffect(Unit) {
        onDispose {
            adView.destroy()
        }
    }

    if (isLoaded.value) {
        // The factory detaches the remembered view from any ViewGroup it is still attached to,
        // because Android allows a view only one parent. This can happen when isLoaded turns false
        // and then true again and the same view is re-added.
        AndroidView(
            modifier = modifier.height(adHeight),
            factory = {
                (adView.parent as? ViewGroup)?.removeView(adView)
                adView
            },
        )
    }
}

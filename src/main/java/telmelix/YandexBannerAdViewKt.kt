/*
 * Creates one sticky Yandex banner sized to the current window width, starts its load, and shows
 * it only after the SDK reports a successful load. The view is built inside remember, so loading
 * begins on first composition and the same view survives recompositions. Load callbacks write the
 * isAdLoaded state, which gates the AndroidView that hosts the banner. A DisposableEffect hands
 * the view to BannerAdDisposableEffect, which destroys it when the composable leaves composition.
 */
package telmelix

import app.adconfig.WindowSizes
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import logging.Logger

@Composable
fun YandexBannerAdView(
    adUnitId: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The non-null assertion throws if this composable is used where no Activity is provided.
    val app = LocalActivity.current!!
    val windowManager = remember {
        app.windowManager
    }
    var isAdLoaded by remember { mutableStateOf(false) }
    // remember has no keys, so a different adUnitId passed on a later recomposition never reaches
    // this view; the first one stays.
    val bannerAdView = remember {
        BannerAdView(context).apply {
            this.setAdUnitId(adUnitId)
            val windowWidthDp = WindowSizes.getWindowWidthDp(context, windowManager)
            // The width is measured once, when the view is built, so a later window resize does
            // not resize the banner.
            adSize = BannerAdSize.stickySize(context, windowWidthDp)
            val listener = object : BannerAdEventListener {
                override fun onAdLoaded() {
                    Logger.log("YandexBannerAdView: onAdLoaded")
                    isAdLoaded = true
                }

                override fun onAdFailedToLoad(error: AdRequestError) {
                    Logger.log("YandexBannerAdView: onAdFailedToLoad: error=$error")
                    // A failed load keeps the banner out of composition, or removes it, because
                    // the AndroidView below is only emitted while this flag is true.
                    isAdLoaded = false
                }

                override fun onAdClicked() {
                    Logger.log("YandexBannerAdView: onAdClicked")
                }

                override fun onLeftApplication() {
                    Logger.log("YandexBannerAdView: onLeftApplication")
                }

                override fun onReturnedToApplication() {
                    Logger.log("YandexBannerAdView: onReturnedToApplication")
                }

                override fun onImpression(impressionData: ImpressionData?) {
                    Logger.log("YandexBannerAdView: onImpression: impressionData=$impressionData")
                }
            }
            val adRequest = AdRequest.Builder().build()
            setBannerAdEventListener(listener)
            loadAd(adRequest)
        }
    }
    // Keyed on Unit, so the effect is set up once and disposed only when this composable leaves
    // composition, not on recomposition.
    DisposableEffect(Unit) {
        BannerAdDisposableEffect(bannerAdView)
    }
    if (isAdLoaded) {
        // The factory returns the remembered view instead of creating one, so the hosted view is
        // the same one whose listener drives isAdLoaded.
        AndroidView(
            modifier = modifier,
            factory = {
                bannerAdView
            }
        )
    }
}

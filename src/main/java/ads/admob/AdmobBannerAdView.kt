/*
 * Creates one AdMob banner per composition and starts its load at once, adding it to the layout
 * only after the listener reports success. The load flag is Compose state written from the
 * listener callbacks.
 */
package ads.admob

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import logging.Logger

/**
 * The AdMob banner for Home's ad slot, as the AppLovin and Yandex ones: nothing shows until an ad
 * has loaded, and the view is destroyed when it leaves composition.
 */
@Composable
fun AdmobBannerAdView(
    adUnitId: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    var isAdLoaded by remember { mutableStateOf(false) }
    // remember keeps one AdView and one load across recompositions, and adUnitId is read only when
    // the view is first created.
    val adView = remember {
        AdView(context).apply {
            setAdUnitId(adUnitId)
            setAdSize(AdSize.BANNER)
            setAdListener(
                object : AdListener() {
                    override fun onAdLoaded() {
                        Logger.log("AdmobBannerAdView: onAdLoaded")
                        isAdLoaded = true
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Logger.log("AdmobBannerAdView: onAdFailedToLoad: adUnitId=$adUnitId, error=$loadAdError")
                        // A failed load hides the banner again, even after an earlier success.
                        isAdLoaded = false
                    }
                },
            )
            loadAd(AdRequest.Builder().build())
        }
    }
    // With Unit as the key, onDispose runs only when the composable leaves composition, not on
    // recomposition.
    DisposableEffect(Unit) {
        onDispose { adView.destroy() }
    }
    if (isAdLoaded) {
        // factory hands back the remembered view, so the view that received the load is the one
        // shown.
        AndroidView(modifier = modifier, factory = { adView })
    }
}

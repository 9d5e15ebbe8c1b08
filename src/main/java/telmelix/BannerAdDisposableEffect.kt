/*
 * Destroys the given banner view when the enclosing Compose DisposableEffect leaves composition,
 * logging the disposal first.
 */
package telmelix

import androidx.compose.runtime.DisposableEffectResult
import com.yandex.mobile.ads.banner.BannerAdView
import logging.Logger

class BannerAdDisposableEffect(private val bannerAdView: BannerAdView) : DisposableEffectResult {
    override fun dispose() {
        Logger.log("YandexBannerAdView: onDispose")
        bannerAdView.destroy()
    }
}

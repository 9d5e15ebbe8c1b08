/*
 * Sealed set of ad network choices; each object serializes under its own type name, and callers
 * branch on it exhaustively.
 */
package app.adconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalvavel.ads.AdNetworkConfig")
sealed class AdNetworkConfig {
    @Serializable @SerialName("admob_banner") data object Admob : AdNetworkConfig()
    @Serializable @SerialName("applovin") data object Applovin : AdNetworkConfig()
    @Serializable @SerialName("yandex_banner") data object Yandex : AdNetworkConfig()
}

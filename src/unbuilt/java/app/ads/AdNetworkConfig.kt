/*
 * Identifies which ad network supplies ads as a closed set of serializable singletons. The serial
 * names are the values a JSON type field must carry, and toString gives a short display name.
 */
package app.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalvavel.ads.AdNetworkConfig")
sealed class AdNetworkConfig {
    @Serializable
    @SerialName("admob_banner")
    data object AdmobNetworkConfig : AdNetworkConfig() {
        /**
         * Overrides the data object default, so the parse log in ParseAdNetworkConfig prints
         * "Admob" and the other subtypes print "Applovin" or "Yandex".
         */
        override fun toString(): String = "Admob"
    }

    @Serializable
    @SerialName("applovin")
    data object ApplovinNetworkConfig : AdNetworkConfig() {
        override fun toString(): String = "Applovin"
    }

    @Serializable
    @SerialName("yandex_banner")
    data object YandexNetworkConfig : AdNetworkConfig() {
        override fun toString(): String = "Yandex"
    }
}

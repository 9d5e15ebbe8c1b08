/*
 * Optional paywall settings decoded from serialized config; an absent field decodes to null
 * because each one has a default.
 */
package app.billing2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Optional wording and layout choices that a paywall config carries; value is the wire name.
 */
@Serializable
data class PaywallPayload(
    @SerialName("btn_text")
    val btnText: BtnText? = null,
    @SerialName("screen_content")
    val screenContent: ScreenContent? = null,
    @SerialName("offer_highlight")
    val offerHighlight: OfferHighlight? = null,
) {
    /**
     * Each entry carries its wire name twice: SerialName drives decoding, and value gives code the
     * same string as text.
     */
    @Serializable
    enum class BtnText(val value: String) {
        @SerialName("start_free_trial")
        START_FREE_TRIAL("start_free_trial"),
    }

    @Serializable
    enum class ScreenContent(val value: String) {
        @SerialName("alt_1")
        ALT_1("alt_1"),

        @SerialName("alt_2")
        ALT_2("alt_2"),
    }

    @Serializable
    enum class OfferHighlight(val value: String) {
        @SerialName("best_deal")
        BEST_DEAL("best_deal"),
    }
}

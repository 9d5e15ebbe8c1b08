/*
 * Maps serialized string keys to purchase variants, with UNSPECIFIED as the fallback variant.
 */
package com.dalvavel.netmonitor.ui.purchase

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class PurchaseVariant(val key: String) {

    CONTROL("control"),
    PERSONALIZED("personalized"),
    UNSPECIFIED(""),
    ;

    companion object {
        fun fromKey(key: String): PurchaseVariant {
            // Matching is exact and case-sensitive, so fromKey("Control") returns UNSPECIFIED
            // rather than CONTROL.
            return entries.firstOrNull { it.key == key } ?: UNSPECIFIED
        }
    }
}

package com.dalvavel.netmonitor.ui.map.search.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * fromCode returns the first match, so every code must stay unique among entries.
 */
@Keep
@Serializable
enum class SupportedCountry(val code: String) {
    RU("RU"),
    CA("CA"),
    AU("AU"),
    FR("FR"),
    ES("ES"),
    PL("PL");

    companion object {
        // First entry whose code equals the given one, or null when none does.
        fun fromCode(code: String?): SupportedCountry? {
            return entries.firstOrNull { it.code == code }
        }
    }
}

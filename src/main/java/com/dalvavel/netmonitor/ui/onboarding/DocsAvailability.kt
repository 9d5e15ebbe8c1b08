/*
 * Serializable pairing of a SupportedCountry with an Int count; nothing limits count's range.
 */
package com.dalvavel.netmonitor.ui.onboarding

import androidx.annotation.Keep
import com.dalvavel.netmonitor.ui.map.search.model.SupportedCountry
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class DocsAvailability(
    val country: SupportedCountry,
    val count: Int,
)

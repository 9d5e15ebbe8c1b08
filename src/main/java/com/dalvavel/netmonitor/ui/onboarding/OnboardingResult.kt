/*
 * Serializable result pairing a required PurchaseVariant with optional DocsAvailability.
 */
package com.dalvavel.netmonitor.ui.onboarding

import androidx.annotation.Keep
import com.dalvavel.netmonitor.ui.purchase.PurchaseVariant
import kotlinx.serialization.Serializable

/**
 * docsAvailability defaults to null, so construction or decoding may omit it.
 */
@Keep
@Serializable
data class OnboardingResult(
    val purchaseVariant: PurchaseVariant,
    val docsAvailability: DocsAvailability? = null,
)

package app.analytics2

import app.billing2.Billing
import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult

/**
 * Holds the paywall and onboarding values that PurchaseAnalytics adds to every purchase event. Its
 * nullable fields are left out of the event when null, and billing is carried here but never sent.
 */
data class PurchaseAnalyticsData(
    val billing: Billing,
    val source: String?,
    val isFetchConfigCompleted: Boolean?,
    val isFetchConfigSuccessful: Boolean?,
    val paywallId: String?,
    val paywallRevision: Int?,
    val offeringId: String?,
    val paywallBtnText: String?,
    val paywallScreenContent: String?,
    val paywallOfferHighlight: String?,
    val isEmptyProductDetailsList: Boolean,
    val onboardingResult: OnboardingResult?,
)

package app.analytics

import app.billing.Billing
import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult

/**
 * Analytics data related to purchase.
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

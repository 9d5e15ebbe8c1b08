/*
 * Builds the onboarding events: three screen-view events, a navigate-home event, and a
 * navigate-error event that copies the purchase-readiness state and the onboarding result into
 * parameters.
 */
package app.analytics2

import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult
import paywall.PurchaseManager

object OnboardingAnalytics {

    fun firstScreenView() = AnalyticsEvent2("onboarding__screen_1_opened")

    fun secondScreenView() = AnalyticsEvent2("onboarding__screen_2_opened")

    fun thirdScreenView() = AnalyticsEvent2("onboarding__screen_3_opened")

    fun onPurchaseNavigateHome() = AnalyticsEvent2("onboarding__screen_purchase_navigate_home")

    /**
     * Onboarding fields are left out of the Bundle when the result, its variant, its docs
     * availability or its country is null, because the with-methods skip null values; the state
     * fields are always sent.
     */
    fun onPurchaseNavigateError(
        state: PurchaseManager.CanPurchasePremiumState,
        onboardingResult: OnboardingResult?,
    ) = AnalyticsEvent2("onboarding__screen_purchase_navigate_error")
        .withBoolean("success", state.isPurchaseBlocked)
        .withBoolean("is_connected", state.isConnected)
        .withBoolean("is_billing_ready", state.isBillingReady)
        .withString("purchasable_skus_state", skusStateToAnalyticsString(state.purchasableSkusState))
        .withBoolean("is_subscription_purchased", state.isPremiumSubscriptionPurchased)
        .withBoolean("is_entitlement_active", state.premiumEntitlementActive)
        .withString("purchase_variant", onboardingResult?.purchaseVariant?.key)
        .withString("docs_country", onboardingResult?.docsAvailability?.country?.code)
        .withInt("docs_count", onboardingResult?.docsAvailability?.count)

    /**
     * Turns the sku state into one string: "all", "none", or the skus joined by commas, so skus a
     * and b give "a,b". The when is an expression with no else branch, so every new
     * PurchasableSkusState subtype needs its own branch here.
     */
    private fun skusStateToAnalyticsString(state: PurchaseManager.PurchasableSkusState) = when (state) {
        PurchaseManager.PurchasableSkusState.AllSkus -> "all"
        PurchaseManager.PurchasableSkusState.NoSkus -> "none"
        is PurchaseManager.PurchasableSkusState.SomeSkus -> state.skus.joinToString(",")
    }
}

/*
 * Builds the purchase-flow events for start, completion, screen view and close click. Each adds
 * its own fields first and then the shared paywall and onboarding fields from
 * PurchaseAnalyticsData.
 */
package app.analytics2

import subscription.PaywallState

object PurchaseAnalytics {

    /**
     * Runs last in every builder, so a shared key would overwrite an event-specific key of the
     * same name; no current keys clash. The billing field is never sent, and every onboarding
     * field is dropped when onboardingResult is null.
     */
    private fun AnalyticsEvent2.addPurchaseParams(data: PurchaseAnalyticsData): AnalyticsEvent2 {
        return withString("source", data.source)
            .withString("paywall_id", data.paywallId)
            .withInt("paywall_revision", data.paywallRevision)
            .withString("offering_id", data.offeringId)
            .withBoolean("is_completed", data.isFetchConfigCompleted)
            .withBoolean("is_successful", data.isFetchConfigSuccessful)
            .withString("btn_text", data.paywallBtnText)
            .withString("screen_content", data.paywallScreenContent)
            .withString("offer_highlight", data.paywallOfferHighlight)
            .withBoolean("is_empty_sku_details_list", data.isEmptyProductDetailsList)
            .withString("purchase_variant", data.onboardingResult?.purchaseVariant?.key)
            .withString("docs_country", data.onboardingResult?.docsAvailability?.country?.code)
            .withInt("docs_count", data.onboardingResult?.docsAvailability?.count)
    }

    fun purchaseStarted(analyticsData: PurchaseAnalyticsData, productSku: String) =
        AnalyticsEvent2("onboarding__purchase_started")
            .withString("sku", productSku)
            .addPurchaseParams(analyticsData)

    /**
     * A null sku or order id is simply omitted, and success is always recorded.
     */
    fun purchaseCompleted(
        success: Boolean,
        analyticsData: PurchaseAnalyticsData,
        productSku: String?,
        orderId: String?,
    ) = AnalyticsEvent2("onboarding__purchase_completed")
        .withBoolean("success", success)
        .withString("sku", productSku)
        .withString("order_id", orderId)
        .addPurchaseParams(analyticsData)

    /**
     * The start source goes under "screen", and error_type appears only when errorType is
     * non-null.
     */
    fun purchaseScreenView(
        analyticsData: PurchaseAnalyticsData,
        startSource: String,
        errorType: PaywallState.Error.ErrorType?,
    ) = AnalyticsEvent2("onboarding__purchase_screen_view")
        .withString("screen", startSource)
        .withString("error_type", errorType?.let { errorTypeToAnalyticsString(it) })
        .addPurchaseParams(analyticsData)

    fun purchaseCloseClicked(analyticsData: PurchaseAnalyticsData) =
        AnalyticsEvent2("onboarding__purchase_close_clicked")
            .addPurchaseParams(analyticsData)

    /**
     * Sends the enum constant name in lower case, so a constant named NO_OFFERS would appear as
     * no_offers; Kotlin's lowercase does not depend on the device locale.
     */
    private fun errorTypeToAnalyticsString(errorType: PaywallState.Error.ErrorType) = errorType.name.lowercase()
}

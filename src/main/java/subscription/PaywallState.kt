/*
 * Models the paywall screen as loading, an error with a reason, or content built from either one
 * product or two alternatives. Content carries the placement, paywall info and analytics data,
 * which are combined with the chosen product to form a purchase request, plus an isPurchasing flag
 * for a purchase in progress. In the two-product form, the selected product decides which option
 * counts as chosen and whether a trial applies.
 */
package subscription

import app.analytics2.PurchaseAnalyticsData
import app.billing.Placement
import app.billing2.BillingProduct
import app.billing2.Paywall
import app.billing2.PaywallPayload
import app.billing2.PurchaseRequest
import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult

sealed class PaywallState {
    data class Content(
        val contentInfo: ContentInfo,
        val placement: Placement,
        val billingPaywallInfo: Paywall.BillingPaywallInfo,
        val analyticsData: PurchaseAnalyticsData,
        val isPurchasing: Boolean,
        val payload: PaywallPayload?,
        val onboardingResult: OnboardingResult?,
    ) : PaywallState() {
        /**
         * Takes the product from contentInfo, so for Dual content the request follows whichever
         * product is currently selected.
         */
        fun toPurchaseRequest(): PurchaseRequest {
            return PurchaseRequest(
                placement = placement,
                billingProduct = contentInfo.billingProduct,
                billingPaywallInfo = billingPaywallInfo,
            )
        }

        sealed class ContentInfo {
            abstract val billingProduct: BillingProduct

            data class Single(val subscriptionInfo: SingleSubscriptionInfo) :
                ContentInfo() {
                override val billingProduct: BillingProduct
                    get() = subscriptionInfo.billingProduct
            }

            /**
             * selectedBillingProduct is compared by equality against each option's product, so a
             * value that matches neither leaves both selection flags false.
             */
            data class Dual(
                val selectedBillingProduct: BillingProduct,
                val shorterPeriodSubscriptionInfo: DualSubscriptionInfo,
                val yearlySubscriptionInfo: DualSubscriptionInfo,
                val yearlySubscriptionOffer: SubscriptionOfferUiModel,
            ) : ContentInfo() {
                override val billingProduct: BillingProduct
                    get() = selectedBillingProduct

                val isShorterPeriodSelected: Boolean
                    get() = selectedBillingProduct == shorterPeriodSubscriptionInfo.billingProduct

                val isYearlySelected: Boolean
                    get() = selectedBillingProduct == yearlySubscriptionInfo.billingProduct

                // True when the selected product comes with a free trial
                val hasDiscountedOffer: Boolean
                    get() = when (selectedBillingProduct) {
                        // Branches are tried in order, so if both options share one product, the
                        // shorter-period entry decides the result.
                        shorterPeriodSubscriptionInfo.billingProduct -> {
                            // Only null means no trial, so a freeTrialDays of 0 still yields true.
                            shorterPeriodSubscriptionInfo.freeTrialDays != null
                        }

                        yearlySubscriptionInfo.billingProduct -> {
                            yearlySubscriptionInfo.freeTrialDays != null
                        }

                        else -> {
                            false
                        }
                    }
            }
        }
    }

    data class Error(
        val errorType: ErrorType,
        val analyticsData: PurchaseAnalyticsData? = null,
    ) : PaywallState() {
        enum class ErrorType {
            UNKNOWN,
            BILLING_NOT_READY,
            NO_PAYWALL_AVAILABLE,
            SINGLE_CONTENT_CREATION_ERROR,
            DUAL_CONTENT_CREATION_ERROR,
            WRONG_PRODUCT_COUNT,
        }
    }

    data object Loading : PaywallState()
}

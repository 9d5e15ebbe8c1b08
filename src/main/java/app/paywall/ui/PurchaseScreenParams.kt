/*
 * Carries the source, screen-mode flag and onboarding result for the purchase screen.
 */
package app.paywall.ui

import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult

data class PurchaseScreenParams(
    val source: String?,
    val showOnlyPurchaseScreen: Boolean,
    val onboardingResult: OnboardingResult?
)

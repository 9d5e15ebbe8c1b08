/*
 * Declares onboarding step FIRST and renders FirstOnboardingContent, forwarding its continue click
 * to the callback the OnboardingFragment base passes into Screen.
 */
package com.dalvavel.netmonitor.ui.onboarding

import androidx.compose.runtime.Composable
import onboardingmodel.OnboardingStep
import onboardingscreens.FirstOnboardingContent

class OnboardingFirstFragment : OnboardingFragment() {

    override fun getStep(): OnboardingStep = OnboardingStep.FIRST

    @Composable
    override fun Screen(onContinueClick: () -> Unit) {
        FirstOnboardingContent(
            onContinueClick = { onContinueClick() },
        )
    }
}

/*
 * Declares onboarding step THIRD and renders ThirdOnboardingContent, relaying its continue click
 * to the callback the OnboardingFragment base passes into Screen.
 */
package com.dalvavel.netmonitor.ui.onboarding

import androidx.compose.runtime.Composable
import onboardingmodel.OnboardingStep
import onboardingscreens.ThirdOnboardingContent

class OnboardingThirdFragment : OnboardingFragment() {

    override fun getStep(): OnboardingStep = OnboardingStep.THIRD

    @Composable
    override fun Screen(onContinueClick: () -> Unit) {
        ThirdOnboardingContent(
            onContinueClick = { onContinueClick() },
        )
    }
}

/*
 * Declares onboarding step SECOND and renders SecondOnboardingContent, passing its continue click
 * through to the callback that the OnboardingFragment base supplies to Screen.
 */
package com.dalvavel.netmonitor.ui.onboarding

import androidx.compose.runtime.Composable
import onboardingmodel.OnboardingStep
import onboardingscreens.SecondOnboardingContent

class OnboardingSecondFragment : OnboardingFragment() {

    override fun getStep(): OnboardingStep = OnboardingStep.SECOND

    @Composable
    override fun Screen(onContinueClick: () -> Unit) {
        SecondOnboardingContent(
            onContinueClick = { onContinueClick() },
        )
    }
}

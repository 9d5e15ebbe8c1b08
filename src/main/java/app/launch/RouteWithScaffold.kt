/*
 * Shows onboarding in its theme, gives its screens the passed event logger, and hands each
 * navigation result to the launch view model.
 */
package app.launch

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.analytics2.EventLogger
import app.ui.composables.LocalEventLogger
import app.ui.theme.OnboardingTheme
import onboarding.composables.OnboardingNavigation

@Composable
internal fun OnboardingScreenRoute(
    firebaseAnalyticsTracker: EventLogger,
    mainViewModel: AppLaunchViewModel,
) {
    // An empty handler with no enabled flag swallows every back press while onboarding is shown.
    BackHandler {}

    OnboardingTheme {
        CompositionLocalProvider(LocalEventLogger provides firebaseAnalyticsTracker) {
            OnboardingNavigation { res -> mainViewModel.handleOnboardingNavigation(res) }
        }
    }
}

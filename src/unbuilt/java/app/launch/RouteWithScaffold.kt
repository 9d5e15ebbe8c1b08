package app.launch

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavBackStackEntry
import app.analytics2.EventLogger
import app.ui.composables.LocalEventLogger
import app.ui.theme.onboardingTheme
import onboarding.composables.OnboardingNavigation

internal class RouteWithScaffold(
    private val eventLogger: EventLogger,
    private val appLaunchViewModel: AppLaunchViewModel,
) {
    @Composable
    fun ContentComposable(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The empty handler consumes system back, so back presses do nothing during onboarding.
        BackHandler {}

        onboardingTheme {
            ThemeWrapperContent(eventLogger, appLaunchViewModel).ContentComposable()
        }
    }

    private class ThemeWrapperContent(
        private val eventLogger: EventLogger,
        private val appLaunchViewModel: AppLaunchViewModel,
    ) {
        @Composable
        fun ContentComposable() {
            // Makes this logger available to every onboarding composable that reads
            // LocalEventLogger.
            CompositionLocalProvider(LocalEventLogger provides eventLogger) {
                OnboardingContent(appLaunchViewModel).ContentComposable()
            }
        }
    }

    private class OnboardingContent(
        private val appLaunchViewModel: AppLaunchViewModel,
    ) {
        @Composable
        fun ContentComposable() {
            // Every onboarding navigation result is handed to the view model.
            OnboardingNavigation { res -> appLaunchViewModel.handleOnboardingNavigation(res) }
        }
    }
}

package onboarding.composables

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import resources.ButtonStyle
import app.ads.DrawableIds
import app.ads.StringResources

/**
 * Holds the screen's composable lambdas as object properties, so every recomposition of
 * OnboardingScreen1 passes the same lambda instance.
 */
internal object OnboardingScreen1Singletons {
    val illustration: @Composable (Modifier) -> Unit = {
        OnboardingBaseScreenContent(
            (if (isSystemInDarkTheme()) {
                DrawableIds.onboarding1Dark
            } else {
                DrawableIds.onboarding1Light
            }),
            continueButtonTextRes = StringResources.onboarding1ContinueText,
            continueButtonTextShortRes = StringResources.onboarding1ContinueTextShort,
            continueButtonStyle = ButtonStyle.onboarding1,
            it,
        )
    }


    /**
     * Renders the screen with a no-op continue handler, so no navigation runs.
     */
    val preview: @Composable () -> Unit = {
        val onContinueClick: () -> Unit = {}
        OnboardingScreen1(onContinueClick = onContinueClick)
    }
}

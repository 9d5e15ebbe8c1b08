package onboarding.composables

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import resources.ButtonStyle
import app.ads.DrawableIds
import app.ads.StringResources

/**
 * Holds the screen's composable lambdas as object properties, so every recomposition of
 * OnboardingScreen3 passes the same lambda instance.
 */
internal object OnboardingScreen3Singletons {
    val illustration: @Composable (Modifier) -> Unit = {
        OnboardingBaseScreenContent(
            (if (isSystemInDarkTheme()) {
                DrawableIds.onboarding3Dark
            } else {
                DrawableIds.onboarding3Light
            }),
            continueButtonTextRes = StringResources.onboarding3ContinueText,
            continueButtonTextShortRes = StringResources.onboarding3ContinueTextShort,
            continueButtonStyle = ButtonStyle.onboarding3,
            it,
        )
    }


    /**
     * Renders the screen with a no-op continue handler, so no navigation runs.
     */
    val preview: @Composable () -> Unit = {
        val onContinueClick: () -> Unit = {}
        OnboardingScreen3(onContinueClick = onContinueClick)
    }
}

package onboarding.composables

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import resources.ButtonStyle
import app.ads.DrawableIds
import app.ads.StringResources

/**
 * Holds the screen's composable lambdas as object properties, so every recomposition of
 * OnboardingScreen2 passes the same lambda instance.
 */
internal object OnboardingScreen2Singletons {
    val illustration: @Composable (Modifier) -> Unit = {
        OnboardingBaseScreenContent(
            (if (isSystemInDarkTheme()) {
                DrawableIds.onboarding2Dark
            } else {
                DrawableIds.onboarding2Light
            }),
            continueButtonTextRes = StringResources.onboarding2ContinueText,
            continueButtonTextShortRes = StringResources.onboarding2ContinueTextShort,
            continueButtonStyle = ButtonStyle.onboarding2,
            it,
        )
    }


    /**
     * Renders the screen with a no-op continue handler, so no navigation runs.
     */
    val preview: @Composable () -> Unit = {
        val onContinueClick: () -> Unit = {}
        OnboardingScreen2(onContinueClick = onContinueClick)
    }
}

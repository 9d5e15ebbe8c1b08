/*
 * Supplies the first onboarding screen's content and a preview. The content is an illustration
 * picked by system theme, with its title, subtitle and bullets. The preview shows the whole screen
 * with a no-op continue action.
 */
package onboarding.composables

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dalvavel.netmonitor.R

internal object OnboardingScreen1Singletons {
    /**
     * The theme check runs during composition, so the drawable follows system dark mode.
     */
    val illustration: @Composable (Modifier) -> Unit = {
        OnboardingNewBaseScreenContent(
            (if (isSystemInDarkTheme()) {
                R.drawable.onboarding1_dark
            } else {
                R.drawable.onboarding1_light
            }),
            title = R.string.onboarding1Title,
            subtitle = R.string.onboarding1Subtitle,
            bullets = R.array.onboarding1Bullets,
            modifier = it,
        )
    }


    val preview: @Composable () -> Unit = {
        val onContinueClick: () -> Unit = {}
        OnboardingScreen1(onContinueClick = onContinueClick)
    }
}

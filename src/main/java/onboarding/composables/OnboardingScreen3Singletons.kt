/*
 * Supplies the third onboarding screen's content and a preview. The content is an illustration
 * picked by system theme, with its title, subtitle and bullets. The preview shows the whole screen
 * with a no-op continue action.
 */
package onboarding.composables

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dalvavel.netmonitor.R

internal object OnboardingScreen3Singletons {
    /**
     * The theme check runs during composition, so the drawable follows system dark mode.
     */
    val illustration: @Composable (Modifier) -> Unit = {
        OnboardingNewBaseScreenContent(
            (if (isSystemInDarkTheme()) {
                R.drawable.onboarding3_dark
            } else {
                R.drawable.onboarding3_light
            }),
            title = R.string.onboarding3Title,
            subtitle = R.string.onboarding3Subtitle,
            bullets = R.array.onboarding3Bullets,
            modifier = it,
        )
    }


    val preview: @Composable () -> Unit = {
        val onContinueClick: () -> Unit = {}
        OnboardingScreen3(onContinueClick = onContinueClick)
    }
}

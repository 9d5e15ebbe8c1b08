/*
 * Supplies the second onboarding screen's content and a preview. The content is an illustration
 * picked by system theme, with its title, subtitle and bullets. The preview shows the whole screen
 * with a no-op continue action.
 */
package onboarding.composables

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dalvavel.netmonitor.R

internal object OnboardingScreen2Singletons {
    /**
     * The theme check runs during composition, so the drawable follows system dark mode.
     */
    val illustration: @Composable (Modifier) -> Unit = {
        OnboardingNewBaseScreenContent(
            (if (isSystemInDarkTheme()) {
                R.drawable.onboarding2_dark
            } else {
                R.drawable.onboarding2_light
            }),
            title = R.string.onboarding2Title,
            subtitle = R.string.onboarding2Subtitle,
            bullets = R.array.onboarding2Bullets,
            modifier = it,
        )
    }


    val preview: @Composable () -> Unit = {
        val onContinueClick: () -> Unit = {}
        OnboardingScreen2(onContinueClick = onContinueClick)
    }
}

package onboarding.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalvavel.netmonitor.R

@Composable
fun OnboardingScreen1(
    modifier: Modifier = Modifier,
    onContinueClick: () -> Unit,
) {
    // Only the button text is resolved here; the drawable, title and texts come from
    // OnboardingScreen1Singletons.illustration.
    OnboardingBaseScreen(
        continueBtnText = stringResource(R.string.onboarding1ContinueText),
        modifier = modifier,
        onContinueClick = onContinueClick,
        content = OnboardingScreen1Singletons.illustration,
    )
}

package onboarding.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalvavel.netmonitor.R

@Composable
fun OnboardingScreen3(
    modifier: Modifier = Modifier,
    onContinueClick: () -> Unit,
) {
    // Only the button text is resolved here; the drawable, title and texts come from
    // OnboardingScreen3Singletons.illustration.
    OnboardingBaseScreen(
        continueBtnText = stringResource(R.string.onboarding3ContinueText),
        modifier = modifier,
        onContinueClick = onContinueClick,
        content = OnboardingScreen3Singletons.illustration,
    )
}

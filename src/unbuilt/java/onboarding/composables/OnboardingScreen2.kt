package onboarding.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ads.StringResources

@Composable
fun OnboardingScreen2(
    modifier: Modifier = Modifier,
    onContinueClick: () -> Unit,
) {
    // Only the title is resolved here; the drawable, button texts and style come from
    // OnboardingScreen2Singletons.illustration.
    OnboardingBaseScreen(
        title = stringResource(StringResources.onboarding2Title),
        modifier = modifier,
        onContinueClick = onContinueClick,
        illustration = OnboardingScreen2Singletons.illustration,
    )
}

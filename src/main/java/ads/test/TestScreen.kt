/*
 * Renders a test screen with three stacked buttons, each forwarding its tap to TestAdsViewModel
 * through a private handler: refresh ads, test interstitial and test rewarded. The Activity is
 * read from the composition and handed to the two show handlers, because the view model's show
 * methods need it to load and display ads.
 */
package ads.test

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.activity.compose.LocalActivity

@Composable
fun TestScreen(
    viewModel: TestAdsViewModel,
    modifier: Modifier = Modifier,
) {
    // LocalActivity.current is nullable, and casting null to Activity throws, so this screen must
    // be hosted inside an Activity.
    val activity = LocalActivity.current as Activity
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.background)
            .padding(all = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Button(onClick = { onMediationDebuggerClick(viewModel) }) {
            Text("Mediation Debugger")
        }
        Button(onClick = { onInterstitialClick(viewModel, activity) }) {
            Text("Test Interstitial Ad")
        }
        Button(onClick = { onRewardedClick(viewModel, activity) }) {
            Text("Test Rewarded Ad")
        }
    }
}

/**
 * Each handler only forwards to the matching view model method, and any result or error is logged
 * inside the view model.
 */
private fun onMediationDebuggerClick(viewModel: TestAdsViewModel) {
    viewModel.openMediationDebugger()
}

private fun onInterstitialClick(viewModel: TestAdsViewModel, activity: Activity) {
    viewModel.showInterstitial(activity)
}

private fun onRewardedClick(viewModel: TestAdsViewModel, activity: Activity) {
    viewModel.showRewarded(activity)
}

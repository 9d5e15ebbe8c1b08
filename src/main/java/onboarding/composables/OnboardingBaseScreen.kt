/*
 * Lays out an onboarding page as a full-screen column on the theme background. The caller's
 * content goes on top and is given a modifier that takes all the height left over. A continue
 * button sits below it, with side padding and height taken from dimension resources.
 */
package onboarding.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.dalvavel.netmonitor.R

@Composable
fun OnboardingBaseScreen(
    continueBtnText: String,
    modifier: Modifier = Modifier,
    onContinueClick: () -> Unit,
    content: @Composable (Modifier)->Unit,
) {

    Column(modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The weight is built inside the Column scope, so the button is measured first and the
        // content stretches over the rest. If the caller does not apply this modifier to its root,
        // the button follows the content directly instead of sitting at the bottom.
        content(Modifier
            .weight(1f)
            .fillMaxWidth())
        val h = dimensionResource(R.dimen.button_height)
        val horPad = dimensionResource(R.dimen.screen_horizontal_padding)
        // Start and end padding use the shared screen padding resource, while the bottom gap is a
        // fixed 16dp.
        ContinueButton(continueBtnText, Modifier
            .padding(start = horPad, end = horPad, bottom = 16.dp)
            .fillMaxWidth()
            .height(h), onClick = onContinueClick)
    }

}

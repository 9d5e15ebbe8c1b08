/*
 * Builds a full-screen invite with a scrollable, centred column of launcher icon, title and body
 * text at the top of a Box and a join button anchored to its bottom edge. The column takes 80% of
 * the width. Its bottom padding keeps the scrolled area clear of the button. The button forwards
 * clicks to onJoinClick unchanged, and its icon and label come from the shared lambda in
 * DiscordInviteSingletons.
 */
package app.discord

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.dalvavel.netmonitor.R
import app.ui.composables.AppLauncherIcon

/**
 * The screen holds no state of its own: the caller decides what a join click does, and the screen
 * only passes it through.
 */
@Composable
fun DiscordInviteScreen(
    modifier: Modifier = Modifier,
    onJoinClick: () -> Unit,
) {
    // constraintlayout-compose is not served: the layout is a Box with the text column above the
    // bottom-anchored button, both between 10% side margins.
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
    ) {
        // The scroll state is remembered, so the scroll position survives recomposition instead of
        // resetting to the top.
        val scrollState = rememberScrollState()
        // This fraction applies to each side, so the column width is 1 - 2 × 0.1 = 0.8 of the Box.
        val sideMargin = 0.1f
        // These two resource values also size the column's bottom padding. For example, a 24dp
        // margin and a 48dp button give 24 + 48 + 20 = 92dp, which keeps the text from scrolling
        // under the button.
        val buttonBottomMargin = dimensionResource(R.dimen.discord_button_bottom_margin)
        val buttonHeight = dimensionResource(R.dimen.discord_button_height)

        // Title and Description
        Column(
            modifier =
                Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth(1f - 2 * sideMargin)
                    .padding(top = 20.dp, bottom = buttonBottomMargin + buttonHeight + 20.dp)
                    .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon is 96dp with 20dp of space below it before the title.
            AppLauncherIcon(modifier = Modifier.padding(bottom = 20.dp).size(96.dp))
            // Both texts use the onBackground color, so they contrast with the background color
            // painted on the Box.
            val textColor = MaterialTheme.colors.onBackground
            Text(
                text = stringResource(R.string.discord_invite_title),
                color = textColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // No textAlign is given here, so the body text keeps the default alignment, unlike the
            // centred title.
            Text(
                text = stringResource(R.string.discord_invite_text),
                modifier = Modifier.padding(top = 20.dp),
                color = textColor,
                fontSize = 18.sp,
            )
        }

        // Button
        Button(
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = buttonBottomMargin)
                    .height(buttonHeight),
            onClick = onJoinClick,
            shape = RoundedCornerShape(12.dp),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
            content = DiscordInviteSingletons.buttonLambda,
        )
    }
}

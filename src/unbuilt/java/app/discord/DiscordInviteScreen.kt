package app.discord

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.ads.DimenResources
import app.ads.StringResources
import app.ui.composables.AppLauncherIcon

@Composable
fun DiscordInviteScreen(
    modifier: Modifier = Modifier,
    onJoinClick: () -> Unit,
) {
    ConstraintLayout(
        modifier =
            modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
    ) {
        // Scroll state is remembered so scroll position survives recomposition; long text scrolls
        // instead of overlapping the button.
        val scrollState = rememberScrollState()
        val (title, description) = createRefs()
        // Guidelines at 10% from each edge keep content off the outer tenth on both sides; for
        // example, on a 400dp width content sits between 40dp and 360dp.
        val startGuideline = createGuidelineFromStart(0.1f)
        val endGuideline = createGuidelineFromEnd(0.1f)
        val buttonBottomMargin = dimensionResource(DimenResources.discord_button_bottom_margin)
        val buttonHeight = dimensionResource(DimenResources.discord_button_height)

        // Title and Description
        Column(
            modifier =
                Modifier
                    .verticalScroll(scrollState)
                    .constrainAs(title) {
                        linkTo(start = startGuideline, end = endGuideline)
                        top.linkTo(parent.top, 20.dp)
                        // The title column is pinned between the top and the button, so its scroll
                        // area ends 20dp above the button instead of running under it.
                        bottom.linkTo(description.top, 20.dp)
                        // With wrapContent the column is sized by its content yet still centred
                        // between the 10% guidelines.
                        width = Dimension.wrapContent
                        height = Dimension.wrapContent
                    },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon's bottom padding is applied before size, so the 20dp gap lies outside the
            // 96dp icon.
            AppLauncherIcon(modifier = Modifier.padding(bottom = 20.dp).size(96.dp))
            val textColor = MaterialTheme.colors.onBackground
            Text(
                text = stringResource(StringResources.discord_invite_title),
                color = textColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(StringResources.discord_invite_text),
                modifier = Modifier.padding(top = 20.dp),
                color = textColor,
                fontSize = 18.sp,
            )
        }

        // Button
        Button(
            modifier =
                Modifier.constrainAs(description) {
                    // The button is anchored to the bottom first; the title column then takes its
                    // place relative to it.
                    bottom.linkTo(parent.bottom, buttonBottomMargin)
                    linkTo(start = startGuideline, end = endGuideline)
                    width = Dimension.wrapContent
                    // Fixed height from a dimension resource so the button height does not depend
                    // on its content padding.
                    height = Dimension.value(buttonHeight)
                },
            onClick = onJoinClick,
            shape = RoundedCornerShape(12.dp),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
            content = DiscordInviteSingletons.buttonLambda,
        )
    }
}

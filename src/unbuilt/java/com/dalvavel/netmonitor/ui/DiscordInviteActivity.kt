/*
 * Shows a full-screen Compose invitation to a Discord community. When the user taps the join
 * button, it logs an analytics event and launches the intent built by IntentFactory. The activity
 * owns the side effects: it gets the tracker from Hilt and passes a click handler down to
 * DiscordInviteScreen, which only lays out the logo, texts and button. The layout is a
 * ConstraintLayout in which a scrollable column fills the space above a button pinned to the
 * bottom, and both are held between the same pair of guidelines.
 */
package com.dalvavel.netmonitor.ui

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import android.content.ActivityNotFoundException
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dalvavel.netmonitor.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import theme.DefaultTheme
import timber.log.Timber

/**
 * Activity that displays a Discord invitation screen.
 */
@AndroidEntryPoint
class DiscordInviteActivity : BaseActivity() {

    /**
     * Filled in by Hilt during super.onCreate, so it is set before the join handler can run.
     */
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            DefaultTheme {
                // System-bar paddings are applied here, so the screen lays itself out only in the
                // space between the status and navigation bars.
                DiscordInviteScreen(
                    modifier = Modifier
                        .statusBarsPadding()
                        .navigationBarsPadding(),
                    onJoinClick = {
                        analyticsTracker.logEvent(AnalyticsEvent.DISCORD_INVITE_JOIN_CLICKED)
                        try {
                            // The event is logged before the launch, so it is recorded even when
                            // no installed app can handle the intent.
                            startActivity(IntentFactory.createDiscordInviteIntent())
                        } catch (e: ActivityNotFoundException) {
                            // If no activity can handle the intent, the failure is only logged and
                            // the user stays on this screen with no message.
                            Timber.e(e)
                        }
                    }
                )
            }
        }
    }

    @Composable
    fun DiscordInviteScreen(
        modifier: Modifier = Modifier,
        onJoinClick: () -> Unit,
    ) {
        ConstraintLayout(modifier = modifier.fillMaxSize()) {
            val (contentRef, joinButtonRef) = createRefs()

            // Content and button are kept between guidelines at 10% from each side
            val startGuideline = createGuidelineFromStart(0.1f)
            val endGuideline = createGuidelineFromEnd(0.1f)

            // The column's height comes from its constraints rather than its content, so a long
            // description scrolls inside the gap instead of pushing the button off-screen.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .constrainAs(contentRef) {
                        linkTo(startGuideline, endGuideline)
                        top.linkTo(parent.top, margin = 20.dp)
                        // The button is placed from the parent bottom on its own, so the column
                        // adapts to the button and keeps a 20dp gap above it, not the reverse.
                        bottom.linkTo(joinButtonRef.top, margin = 20.dp)
                        // The width spans the guidelines; for example, a 400dp-wide screen gives
                        // 320dp.
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The logo is drawn by a classic ImageView embedded in Compose; factory runs when
                // the view is created, so the drawable is set there once.
                AndroidView(
                    factory = {
                        ImageView(it).apply {
                            setImageResource(R.drawable.discord_logo)
                        }
                    },
                    modifier = Modifier
                        .padding(bottom = 20.dp)
                        .size(96.dp),
                )

                // Read once, so the title and description both use the theme's onBackground
                // colour.
                val textColor = MaterialTheme.colors.onBackground

                Text(
                    text = stringResource(id = R.string.discord_invitation_title),
                    color = textColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )

                Text(
                    text = stringResource(id = R.string.discord_invitation_description),
                    modifier = Modifier.padding(top = 20.dp),
                    color = textColor,
                    fontSize = 18.sp,
                )
            }

            // Button height and bottom margin come from dimension resources, while the other
            // spacings on this screen are fixed dp values.
            val buttonHeight = dimensionResource(id = R.dimen.button_height)
            val buttonMarginBottom = dimensionResource(id = R.dimen.button_margin_bottom)

            Button(
                onClick = onJoinClick,
                modifier = Modifier.constrainAs(joinButtonRef) {
                    bottom.linkTo(parent.bottom, margin = buttonMarginBottom)
                    linkTo(startGuideline, endGuideline)
                    width = Dimension.fillToConstraints
                    // The height is fixed to the resource value, while the width stretches between
                    // the guidelines like the column above.
                    height = Dimension.value(buttonHeight)
                },
                shape = RoundedCornerShape(12.dp),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
            ) {
                Text(
                    text = stringResource(id = R.string.discord_invitation_join_discord)
                )
            }
        }
    }
}

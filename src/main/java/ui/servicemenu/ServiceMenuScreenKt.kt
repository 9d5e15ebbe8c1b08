/*
 * Draws the service-menu screen as Compose UI: a top bar with a back button, then either a
 * centered empty-state message or a scrolling list of buttons, one per hidden menu target. The
 * caller supplies the targets and two callbacks. Apart from remembered scaffold and scroll state,
 * the screen keeps no state of its own. A button click passes its target straight back through the
 * callback, and the screen does not act on it.
 */
package ui.servicemenu

import app.radio.HiddenMenuIntents.HiddenMenuTarget
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalNetmonitorTheme
import com.dalvavel.netmonitor.R

/**
 * Shows a bold title above a body text, on the background colour with 8dp padding. It fills the
 * width but not the height, so it can sit at the top of the scrolling list.
 */
@Composable
fun disclaimerView(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.background)
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(R.string.serviceMenuDisclaimerTitle),
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colors.onBackground,
        )

        Text(
            text = stringResource(R.string.serviceMenuDisclaimerText),
            color = MaterialTheme.colors.onBackground,
        )
    }
}

/**
 * Fills all the space it is given and centers a single message. The 32dp horizontal padding keeps
 * long translations from running to the screen edges.
 */
@Composable
fun emptyView(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize()) {
        Text(
            text = stringResource(R.string.serviceMenuEmpty),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 32.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Recomposes when the intentVariants set changes, and the empty or non-empty case is chosen again
 * on each composition.
 */
@Composable
fun serviceMenuScreen(
    intentVariants: Set<HiddenMenuTarget>,
    onNavigateBack: () -> Unit,
    onIntentVariantClick: (HiddenMenuTarget) -> Unit,
) {
    // The top bar handles the status-bar inset, and the content takes the navigation-bar inset.
    // The innerPadding passed to content includes both the top bar height and that navigation-bar
    // inset.
    Scaffold(
        scaffoldState = rememberScaffoldState(),
        contentWindowInsets = WindowInsets.navigationBars,
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.serviceMenuTitle)) },
                windowInsets = WindowInsets.statusBars,
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(imageVector = Icons.AutoMirrored.Default.ArrowBack, contentDescription = null)
                    }
                },
                backgroundColor = MaterialTheme.colors.surface,
                elevation = LocalNetmonitorTheme.current.topAppBarElevation,
            )
        },
        content = { innerPadding ->
            if (intentVariants.isEmpty()) {
                emptyView(modifier = Modifier.padding(innerPadding))

                // Leaves the content lambda early, so the disclaimer and buttons are never
                // composed when the set is empty.
                return@Scaffold
            }

            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize()
                    .verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.Top,
            ) {
                // The bottom padding separates the disclaimer from the first button. The
                // disclaimer scrolls together with the buttons.
                disclaimerView(
                    modifier = Modifier.padding(
                        bottom = 16.dp,
                    )
                )

                // Buttons appear in the set's iteration order. Each click lambda captures its own
                // intentVariant, so it reports the target it was built for.
                intentVariants.forEach { intentVariant ->
                    Button(
                        onClick = { onIntentVariantClick(intentVariant) },
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 0.dp,
                            end = 16.dp,
                            bottom = 4.dp,
                        ),
                    ) {
                        Text(
                            text = when (intentVariant) {
                                // The dial-code target is labelled with the literal code rather
                                // than a string resource, so this label is not translated.
                                HiddenMenuTarget.SAMSUNG_DIAL_CODE -> "*#0011#"
                                // Both radio-info targets share one label. The else branch gives
                                // every other target a generic label.
                                HiddenMenuTarget.RADIO_INFO_SETTINGS,
                                HiddenMenuTarget.RADIO_INFO_PHONE -> stringResource(R.string.serviceMenuRadioInfo)

                                else -> stringResource(R.string.otherServiceMenuLabel)
                            },
                        )
                    }
                }
            }
        }
    )

}

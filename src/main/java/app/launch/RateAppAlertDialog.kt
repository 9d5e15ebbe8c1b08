/*
 * Shows a dialog asking the user to rate the app: a message above three text buttons, each of
 * which forwards to one of the caller's callbacks. RateAppAlertDialog builds the dialog body and
 * hands it to CustomContentAlertDialog, which passes dismiss requests on to onDismissRequest.
 * RateAppButtonsContent places the buttons inside the FlowRow's scope. The dialog holds no state,
 * so whether it closes after a click is up to the caller's callbacks.
 */
package app.launch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.composables.CustomContentAlertDialog
import com.dalvavel.netmonitor.R

/**
 * The opt-in is needed because FlowRow belongs to the experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RateAppAlertDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onRateClick: () -> Unit,
    onLaterClick: () -> Unit,
    onNoThanksClick: () -> Unit,
) {
    CustomContentAlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The message uses the dialog's text color.
                CompositionLocalProvider(
                    LocalContentColor provides AlertDialogDefaults.textContentColor,
                ) {
                    Text(text = stringResource(id = R.string.rateAppMessage))
                }
                // The buttons go on one line when they fit the width and wrap onto more lines when
                // they don't. spacedBy(8.dp, Alignment.End) packs them against the right edge with
                // 8dp gaps, and there are 12dp between wrapped lines.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    RateAppButtonsContent(
                        noThanksClick = onNoThanksClick,
                        laterClick = onLaterClick,
                        rateClick = onRateClick,
                    )
                }
            }
        },
    )
}

/**
 * As an extension on FlowRowScope, this can only be called inside a FlowRow. The buttons are
 * emitted in the order No thanks, Later, Rate now, so with end alignment "Rate now" sits
 * rightmost.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.RateAppButtonsContent(
    noThanksClick: () -> Unit,
    laterClick: () -> Unit,
    rateClick: () -> Unit,
) {
    TextButton(onClick = noThanksClick) {
        Text(text = stringResource(id = R.string.clickNo))
    }
    TextButton(onClick = laterClick) {
        Text(text = stringResource(id = R.string.later))
    }
    TextButton(onClick = rateClick) {
        Text(text = stringResource(id = R.string.rateNow))
    }
}

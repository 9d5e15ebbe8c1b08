/*
 * Lays out a full-width footer with a fixed 80dp height. A dimmed, centered 12sp line of footer
 * text comes first, and PrivacyAndTermsView sits centered below it. Footer holds no state. It
 * passes its click callback to PrivacyAndTermsView unchanged.
 */
package ui.purchase.composables

import com.dalvavel.netmonitor.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * The only input is the callback. The footer's strings and styling come from resources and the
 * theme.
 */
@Composable
fun Footer(onPrivacyAndTermsClick: () -> Unit) {
    // fillMaxWidth gives the children the full width, so CenterHorizontally centers them across
    // the screen. The height stays 80dp whatever the children need.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp),
    ) {
        // The color is merged into the style along with the rest, not passed as a parameter. Its
        // 0.6 alpha makes the footer dimmer than the benefit rows at 0.75 or 0.87. The 12dp top
        // padding spaces the text from the footer's top edge.
        Text(
            text = stringResource(R.string.footer_text),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 12.dp),
            style = LocalTextStyle.current.merge(
                TextStyle(
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 1.2.em,
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.None,
                    ),
                )
            ),
        )

        // Privacy and Terms link
        PrivacyAndTermsView(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            onPrivacyAndTermsClick = onPrivacyAndTermsClick,
        )
    }
}

/*
 * Shows the privacy-and-terms link as small underlined text in the theme's primary colour.
 */
package ui.purchase.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.netmonitor.R

/**
 * Link-styled text that opens the privacy policy and terms.
 */
@Composable
fun PrivacyAndTermsView(
    modifier: Modifier = Modifier,
    onPrivacyAndTermsClick: () -> Unit,
) {
    // clickable sits before padding, so the 8 dp of padding around the text is part of the tap
    // area and onPrivacyAndTermsClick fires there too.
    Text(
        text = stringResource(R.string.privacy_and_terms),
        modifier = modifier
            .clickable(onClick = onPrivacyAndTermsClick)
            .padding(8.dp),
        color = MaterialTheme.colors.primary,
        fontSize = 12.sp,
        textDecoration = TextDecoration.Underline,
    )
}

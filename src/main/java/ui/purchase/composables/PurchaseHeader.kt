/*
 * Provides three pieces of the purchase screen: a centred bold title, a header image, and a box
 * that pads the middle content vertically. They do not depend on each other; the caller places
 * them.
 */
package ui.purchase.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.netmonitor.R

/**
 * The purchase screen's title; [title] replaces the default one.
 */
@Composable
fun PurchaseHeader(
    modifier: Modifier = Modifier,
    title: String? = null,
) {
    // A null title falls back to the purchaseHeaderTitle string. fillMaxWidth is what lets
    // TextAlign.Center centre the text across the screen.
    Text(
        text = title ?: stringResource(R.string.purchaseHeaderTitle),
        modifier = modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun PurchaseHeaderImage(modifier: Modifier = Modifier) {
    // Crop scales the image to fill its bounds and cuts off the overflow. With no content
    // description, accessibility services skip it.
    Image(
        painter = painterResource(R.drawable.purchase_header),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop,
    )
}

/**
 * Holds the screen's middle part between the header and the bottom controls.
 */
@Composable
fun PurchaseContentContainer(
    modifier: Modifier = Modifier,
    verticalPadding: Dp = 16.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    // Padding goes after the caller's modifier, so it is added inside whatever size the caller
    // gives: 16 dp top and bottom by default.
    Box(
        modifier = modifier.padding(vertical = verticalPadding),
        content = content,
    )
}

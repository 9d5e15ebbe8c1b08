/*
 * Renders a discount offer for a subscription: a title, a subtitle with the discount percent, an
 * image, the regular price struck through beside the discounted price, a purchase button and a
 * caption with both prices. DiscountPurchaseContent reads all data from a
 * SubscriptionState.Content and reports taps only through its two callbacks, so it keeps no state
 * of its own. StrikethroughText lays a Canvas over its Text, and drawStrikethroughLine paints a
 * diagonal across that Canvas. A close icon sits in the outer Box above the main column.
 */
package ui.purchase.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.ui.theme.mutedDark
import com.dalvavel.netmonitor.R
import subscription.SubscriptionState
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

/**
 * The outer Box stacks the main column and then the close icon, so the icon is drawn above the
 * content and stays tappable even where the two overlap.
 */
@Composable
fun DiscountPurchaseContent(
    content: SubscriptionState.Content,
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
    onPurchaseClick: () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize().fillMaxWidth(.8f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives this group all the height left once the bottom column with the
            // button and caption is measured, which keeps the button pinned to the bottom.
            Column(
                modifier = Modifier.weight(1f).fillMaxWidth(),
            ) {
                // The weights 3, 6 and 1 on the three children split the group's height into ten
                // parts. For example, 500dp of space gives 150dp to the text, 300dp to the image
                // and 50dp to the price row.
                Column(
                    modifier = Modifier.weight(3f).fillMaxWidth(0.8f).align(Alignment.CenterHorizontally),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.discountTitle),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h6
                    )
                    Spacer(
                        modifier = Modifier.height(12.dp),
                    )
                    // discountPercent is passed as a format argument, so the discountSubtitle
                    // resource must contain a matching placeholder.
                    Text(
                        text = stringResource(R.string.discountSubtitle, content.subscriptionInfo.discountPercent),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body2
                    )
                }
                Box(
                    modifier = Modifier.weight(6f).fillMaxWidth(0.8f).align(Alignment.CenterHorizontally),
                ) {
                    // A null contentDescription marks the image as decorative, so accessibility
                    // services skip it.
                    Image(
                        painter = painterResource(R.drawable.discount_image),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                    )
                }

                Row(
                    modifier = Modifier.weight(1f).align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The regular price is shown struck through, with the bold discounted price
                    // placed 16dp to its right.
                    StrikethroughText(content.subscriptionInfo.price)
                    Text(
                        text = content.subscriptionInfo.discountPrice,
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth(0.8f).align(Alignment.CenterHorizontally),
            ) {
                // The button is disabled while content.isPurchasing is true, which blocks repeated
                // taps while a purchase is in progress.
                PurchaseButton(
                    text = stringResource(R.string.purchaseButton),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.purchaseButtonHeight)),
                    onClick = onPurchaseClick,
                    enabled = !content.isPurchasing
                )
                // The minimum height of 28dp keeps space reserved for the caption even when its
                // text is short.
                Box(
                    modifier = Modifier
                        .defaultMinSize(minHeight = 28.dp)
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // discountPrice is passed first and price second, and the placeholders in
                    // discountPriceInfo must expect them in that order.
                    Text(
                        text = stringResource(
                            R.string.discountPriceInfo,
                            content.subscriptionInfo.discountPrice,
                            content.subscriptionInfo.price
                        ),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption
                    )
                }
            }
        }
        // The corner used for the close icon depends on the layout direction
        val closeIconAlignment =
            if (LocalLayoutDirection.current == LayoutDirection.Rtl) Alignment.TopStart else Alignment.TopEnd
        // Because Start resolves to the right edge in Rtl, both branches place the icon in the
        // physical top-right corner. The 30% alpha black tint keeps the icon muted.
        CloseIcon(
            modifier = Modifier
                .align(closeIconAlignment)
                .semantics(mergeDescendants = false) { closeDiscountPurchaseSemantics() },
            tint = Color.Black.copy(alpha = 0.3f),
            onClick = onCloseClick
        )
    }
}

/**
 * Gives the close icon a fixed English label for screen readers and for semantics-based lookups.
 */
private fun SemanticsPropertyReceiver.closeDiscountPurchaseSemantics() {
    contentDescription = "Close discount purchase"
}

/**
 * The Box takes its size from the Text. matchParentSize lets the Canvas cover those same bounds
 * without changing how the Box is measured.
 */
@Composable
private fun StrikethroughText(s: String) {
    Box {
        Text(
            text = s,
            color = mutedDark,
            style = MaterialTheme.typography.body1,
        )
        // The color is read here because MaterialTheme.colors can only be accessed in composition,
        // and the Canvas draw lambda runs outside composition.
        val lineColor = MaterialTheme.colors.onSurface
        Canvas(Modifier.matchParentSize()) {
            drawStrikethroughLine(color = lineColor)
        }
    }
}

// Draws a diagonal line from the top-left to the bottom-right corner
private fun DrawScope.drawStrikethroughLine(color: Color) {
    // The width is converted through the current density. For example, at density 2 a 2dp stroke
    // becomes 4px, and the round caps extend half of that past each end.
    val strokeWidth = 2.dp.toPx()
    val width = size.width
    val height = size.height

    // For example, a text area of 80 by 20 px gets a line from (0, 0) to (80, 20), so the slope
    // follows the text's aspect ratio.
    drawLine(
        color = color,
        start = Offset(0f, 0f),
        end = Offset(width, height),
        strokeWidth = strokeWidth,
        cap = StrokeCap.Round
    )
}

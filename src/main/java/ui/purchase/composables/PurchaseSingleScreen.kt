/*
 * Renders the paywall for a single subscription offer, taking every price, trial and button text
 * from one SubscriptionSummary. That summary is built from the offer, the custom button text, the
 * onboarding result and whether Shizuku was available at first composition. The screen stacks a
 * header image with a close button above a narrower column holding the variant body, the purchase
 * button and the footer. ScreenContent picks the body: ALT_1 shows a plain benefit list, ALT_2 a
 * two-step timeline, and anything else, null included, the default benefits block. The timeline's
 * Canvas helpers take dp offsets computed in Alt2ItemsList so their rounded caps line up with each
 * item's icon centre.
 */
package ui.purchase.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.billing2.PaywallPayload.BtnText
import app.billing2.PaywallPayload.ScreenContent
import app.pricing.onboarding.SubscriptionSummary
import app.shizuku.ShizukuFlows
import com.dalvavel.netmonitor.R
import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult
import subscription.PaywallState
import theme.TimelineGradientColor
import theme.TimelineLineColor

/**
 * Purchase screen showing a single subscription offer.
 */
@Composable
fun PurchaseSingleScreen(
    singleContent: PaywallState.Content.ContentInfo.Single,
    modifier: Modifier = Modifier,
    screenContent: ScreenContent?,
    btnText: BtnText?, // 自定义文案
    onboardingResult: OnboardingResult?,
    isPurchasing: Boolean,
    onCloseClick: () -> Unit,
    onPrivacyAndTermsClick: () -> Unit,
    onPurchaseClick: () -> Unit,
) {
    // Resources are read here in composition because the remember calculation below is not a
    // composable context and cannot read LocalContext itself.
    val resources = LocalContext.current.resources
    // Remembered with no keys, so this is read once on first composition; a later Shizuku state
    // change does not reach the summary while this composable stays in composition.
    val isShizukuAvailable = remember { ShizukuFlows.stateFlow.value == ShizukuFlows.ShizukuSubscriptionState.Available }

    // 根据 subscriptionInfo + 自定义文案 + onboardingResult 构造摘要
    val summary = remember(singleContent.subscriptionInfo, btnText, onboardingResult) {
        // Rebuilt only when the offer, the button text or the onboarding result changes. Resources
        // and the trial flag are not keys, so recompositions caused by isPurchasing toggling keep
        // the same summary.
        SubscriptionSummary(
            resources = resources,
            subscriptionInfo = singleContent.subscriptionInfo,
            planType = btnText,
            result = onboardingResult,
            withTrial = isShizukuAvailable,
        )
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        // The header gets 30% of the full height. A Column hands later non-weighted children only
        // the space left, so the column below fills the other 70%.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.3f),
        ) {
            // Declared before the close icon, so the icon draws on top of the image.
            PurchaseHeaderImage(Modifier.fillMaxSize())
            // Keeps the close button on the right edge in both layout directions
            val closeAlignment =
                if (LocalLayoutDirection.current == LayoutDirection.Rtl) Alignment.TopStart else Alignment.TopEnd
            CloseIcon(
                modifier = Modifier
                    .align(closeAlignment)
                    .semantics { contentDescription = "Close purchase" },
                tint = Color.Black.copy(alpha = 0.4f),
                onClick = onCloseClick,
            )
        }
        // Content column is 80% of the screen width and centred, filling the height the header
        // left.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .fillMaxHeight()
                .align(Alignment.CenterHorizontally),
        ) {
            // weight(1f) gives the variant body only the height left after the purchase button and
            // footer are measured, which keeps those two pinned at the bottom. The body
            // composables are ColumnScope extensions so they can use weight inside this column.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // 主体内容
                val listBullets = summary.getFeatures()

                // Null and any value other than ALT_1 or ALT_2 fall through to the default body.
                // All three variants show the same price summary; only the default shows the trial
                // label.
                when (screenContent) {
                    ScreenContent.ALT_1 ->
                        Alt1Content(
                            bullets = listBullets,
                            purchaseInfo2Text = summary.priceSummary(),
                        )

                    // The timeline variant gets the trial-days text as its second item title
                    // instead of the benefit bullets.
                    ScreenContent.ALT_2 ->
                        Alt2Content(
                            purchaseDayText = summary.trialDaysText(),
                            purchaseInfo2Text = summary.priceSummary(),
                        )

                    else ->
                        DefaultContent(
                            bullets = listBullets,
                            purchaseInfo1Text = summary.getTrialLabel(),
                            purchaseInfo2Text = summary.priceSummary(),
                        )
                }
            }

            // 底部粘性 CTA
            val dim4 = dimensionResource(R.dimen.purchaseButtonHeight)
            // Disabled while a purchase is in progress, so further taps do not call
            // onPurchaseClick again.
            PurchaseButton(
                text = summary.remainingDaysText(), // 从摘要里拿
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dim4),
                onClick = onPurchaseClick,
                enabled = !isPurchasing,
            )

            Footer(onPrivacyAndTermsClick)
        }
    }
}

// 默认样式
@Composable
fun ColumnScope.DefaultContent(
    bullets: List<String>,
    purchaseInfo1Text: String,
    purchaseInfo2Text: String,
) {
    // Default body: header, a weighted benefits block with both info lines, then a switch row.
    PurchaseHeader(Modifier.padding(top = 16.dp))

    // Takes whatever height the calling column has left after the header and the switch row.
    PurchaseContentContainer(Modifier.weight(1f)) {
        BenefitsWithPurchaseInfo(
            bullets = bullets,
            purchaseInfo1Text = purchaseInfo1Text,
            purchaseInfo2Text = purchaseInfo2Text,
        )
    }

    // Same dimension as the purchase button, so the switch row and the button are equally tall.
    val dim4 = dimensionResource(R.dimen.purchaseButtonHeight)

    SwitchContainer(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .height(dim4),
    )
}

// 负责展示列表的ALT1样式
@Composable
fun ColumnScope.Alt1Content(
    bullets: List<String>,
    purchaseInfo2Text: String,
) {
    // Unlike the default body, the price summary sits below the list as centred text and there is
    // no switch row.
    PurchaseHeader(Modifier.padding(top = 16.dp))
    PurchaseContentContainer(Modifier.weight(1f)) {
        BenefitsList(
            bullets = bullets,
        )
    }

    // Trim.Both drops the extra 1.2em leading above the first line and below the last, so the 16dp
    // bottom padding is the whole gap to the button.
    Text(
        text = purchaseInfo2Text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        style = LocalTextStyle.current.merge(
            TextStyle(
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em,
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.Both,
                ),
            ),
        ),
    )
}

// 负责展示列表的ALT2样式
@Composable
fun ColumnScope.Alt2Content(
    purchaseDayText: String,
    purchaseInfo2Text: String,
) {
    // Passes its own title string, which the other two variants leave out.
    PurchaseHeader(Modifier.padding(top = 16.dp), stringResource(R.string.alt2Title))
    PurchaseContentContainer(Modifier.weight(1f), 8.dp) {
        Alt2ItemsList(purchaseDayText)
    }
    Text(
        text = purchaseInfo2Text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        style = LocalTextStyle.current.merge(
            TextStyle(
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em,
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.Both,
                ),
            ),
        ),
    )
}

/**
 * Stacks two timeline items in a scrollable column with no spacing. The first item's line runs to
 * the bottom of its row and the second item's line starts at the top of its row, so they join into
 * one continuous track.
 */
@Composable
private fun Alt2ItemsList(
    purchaseDayText: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // icon sizing
        val iconSizeDp = 12.dp
        val widthDp = 16.dp

        // vertical centre of the icon: top padding plus half the icon size
        val halfHeight = (widthDp / 2)
        // Shifts each cap 2dp off the icon centre: upward in drawStartArc, downward in drawEndArc.
        val arcPaddingDp = 2.dp
        // Worked numbers: halfHeight is 16 / 2 = 8dp and lineTotalDp is 8 + 12 = 20dp. Alt2Item
        // pads the icon 12dp from the top and sizes it 16dp, so it spans 12–28dp with its centre
        // at 20dp.
        val lineTotalDp = halfHeight + iconSizeDp

        Alt2Item(
            drawBlock = {
                // Rounded cap above the icon centre, line continuing down to the bottom
                drawStartArc(
                    lineTotalDp,
                    arcPaddingDp,
                    this,
                )
            },
            iconWidth = widthDp,
            iconHeight = iconSizeDp,
            iconRes = painterResource(R.drawable.alt2_first_item_icon),
            title = stringResource(R.string.alt2FirstItemTitle),
            text = stringResource(R.string.alt2FirstItemText),
        )
        Alt2Item(
            drawBlock = {
                // Line from the top ending in a rounded cap below the icon centre, then a fading gradient
                drawEndArc(
                    lineTotalDp,
                    arcPaddingDp,
                    this,
                )
            },
            iconWidth = widthDp,
            iconHeight = iconSizeDp,
            iconRes = painterResource(R.drawable.alt2_second_item_icon),
            title = purchaseDayText,
            text = stringResource(R.string.alt2SecondItemText),
        )
    }
}

/**
 * Fills a full-width bar from iconTop − offsetPadding down to the canvas bottom. A solid half
 * disc, whose diameter is the canvas width, rounds off its top.
 */
private fun drawStartArc(
    iconTop: Dp,
    offsetPadding: Dp,
    scope: DrawScope,
) {
    val height = iconTop
    with(scope) {
        // With no size given, the rect runs from topLeft to the bottom-right corner. With 20dp and
        // 2dp it starts at 18dp.
        drawRect(
            color = TimelineLineColor,
            topLeft = Offset(
                x = 0f,
                y = height.toPx() - offsetPadding.toPx(),
            ),
        )
        // Sweeping clockwise from −180° to 0° gives the upper half. On a 20dp-wide canvas the
        // oval's top is 18 − 10 = 8dp, so its centre sits at 18dp, flush with the bar's top edge.
        // With useCenter false and the default fill, the arc closes along its chord into a solid
        // half disc.
        drawArc(
            color = TimelineLineColor,
            startAngle = -180f,
            sweepAngle = 180f,
            useCenter = false,
            topLeft = Offset(
                x = 0f,
                y = height.toPx() - offsetPadding.toPx() - size.width / 2,
            ),
            size = Size(size.width, size.width),
        )
    }
}

/**
 * Mirror of drawStartArc: a solid bar from the top down to iconBottom + offsetPadding, rounded off
 * by a lower half disc, with a fading gradient below.
 */
private fun drawEndArc(
    iconBottom: Dp,
    offsetPadding: Dp,
    scope: DrawScope,
) {
    val height = iconBottom
    with(scope) {
        // Drawn first, starting at 22dp, so the solid cap painted afterwards covers its top. The
        // gradient holds its colour over the first half of its span, then fades to transparent.
        drawRect(
            brush = Brush.verticalGradient(
                0f to TimelineGradientColor,
                0.5f to TimelineGradientColor,
                1f to Color.Transparent,
            ),
            topLeft = Offset(
                x = 0f,
                y = height.toPx() + offsetPadding.toPx(),
            ),
        )
        // Default topLeft is the origin; with 20dp and 2dp the bar is 22dp tall.
        drawRect(
            color = TimelineLineColor,
            size = Size(size.width, height.toPx() + offsetPadding.toPx()),
        )
        // Sweeping clockwise from 0° to 180° gives the lower half. The oval's top is 22 − 10 =
        // 12dp, so the centre sits at the bar's end and the cap reaches 32dp.
        drawArc(
            color = TimelineLineColor,
            startAngle = 0f,
            sweepAngle = 180f,
            useCenter = false,
            topLeft = Offset(
                x = 0f,
                y = height.toPx() + offsetPadding.toPx() - size.width / 2,
            ),
            size = Size(size.width, size.width),
        )
    }
}

/**
 * IntrinsicSize.Min lets the Canvas use fillMaxHeight against a row height the text column sets.
 * The track is 20dp wide, matching the 16dp icon plus 2dp padding on each side, so the icon is
 * centred on it. The helpers' size refers to this 20dp by row-height area.
 */
@Composable
private fun Alt2Item(
    drawBlock: DrawScope.() -> Unit,
    iconWidth: Dp,
    iconHeight: Dp,
    iconRes: Painter,
    title: String,
    text: String,
) {
    val textColor = MaterialTheme.colorScheme.onBackground
    Row(
        modifier = Modifier.height(IntrinsicSize.Min),
    ) {
        Box(
            modifier = Modifier.padding(end = 10.dp),
        ) {
            // Decorative timeline line drawn behind the icon
            Canvas(
                modifier = Modifier
                    .width(20.dp)
                    .fillMaxHeight(),
            ) {
                drawBlock()
            }

            // Declared after the Canvas so it paints over the line. Color.Unspecified keeps the
            // drawable's own colours, and the null description leaves it out of accessibility.
            Icon(
                painter = iconRes,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(start = 2.dp, top = iconHeight, end = 2.dp)
                    .size(iconWidth),
                tint = Color.Unspecified,
            )
        }
        Column(
            modifier = Modifier
                .padding(vertical = 8.dp),
        ) {
            Text(
                text = title,
                color = textColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            // Same trimmed 1.2em line height as the price text, so the 4dp top padding is the
            // whole gap below the title.
            Text(
                text = text,
                modifier = Modifier.padding(top = 4.dp),
                style = LocalTextStyle.current.merge(
                    TextStyle(
                        color = textColor,
                        lineHeight = 1.2.em,
                        lineHeightStyle = LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Center,
                            trim = LineHeightStyle.Trim.Both,
                        ),
                    ),
                ),
            )
        }
    }
}

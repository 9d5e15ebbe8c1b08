/*
 * Draws a paywall that lets the user pick between a shorter subscription and a yearly one, then
 * buy it. `PurchaseDualScreen` builds a `PlansInfo` from the two products, the yearly offer and
 * the payload, and reads every plan text, feature bullet and button label from it. The page stacks
 * a header image with a close icon, a benefits list, the two plan choices, a purchase button and a
 * footer. The screen keeps no selection of its own: it reads which plan is selected from
 * `dualContent`, and a tap only reports the tapped `BillingProduct` through
 * `onBillingProductSelect`. Both plan layouts draw their border through the shared `planFrame`
 * modifier.
 */
package ui.purchase.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.billing2.BillingProduct
import app.billing2.PaywallPayload
import app.pricing.onboarding.PlansInfo
import app.shizuku.ShizukuFlows
import com.dalvavel.netmonitor.R
import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult
import subscription.PaywallState.Content.ContentInfo.Dual as DualContentInfo

/**
 * Purchase screen offering two plans, a shorter one and a yearly one, to choose from.
 */
@Composable
fun PurchaseDualScreen(
    dualContent: DualContentInfo,
    modifier: Modifier = Modifier,
    screenContent: PaywallPayload.ScreenContent?,
    btnText: PaywallPayload.BtnText?,
    offerHighlight: PaywallPayload.OfferHighlight?,
    onboardingResult: OnboardingResult?,
    dialogVisible: Boolean,
    onBillingProductSelect: (BillingProduct) -> Unit,
    onCloseClick: () -> Unit,
    onPrivacyAndTermsClick: () -> Unit,
    onPurchaseClick: () -> Unit,
) {
    // Read from the current context and handed to `PlansInfo` together with the plan data.
    val resources = LocalContext.current.resources
    // The availability check runs once and is then remembered.
    val shizukuSupported = remember {
        ShizukuFlows.stateFlow.value == ShizukuFlows.ShizukuSubscriptionState.Available
    }
    // offerHighlight is not a key, so a change to it alone reuses the cached PlansInfo.
    val plansInfo = remember(
        dualContent.shorterPeriodSubscriptionInfo,
        dualContent.yearlySubscriptionInfo,
        dualContent.yearlySubscriptionOffer,
        btnText,
        onboardingResult,
    ) {
        PlansInfo(
            resources,
            dualContent.shorterPeriodSubscriptionInfo,
            dualContent.yearlySubscriptionInfo,
            dualContent.yearlySubscriptionOffer,
            btnText,
            offerHighlight,
            onboardingResult,
            shizukuSupported,
        )
    }
    // Each lambda only reports its product upward, so a tap changes the highlighted plan only once
    // the caller sends back a `dualContent` with the selection flags updated.
    val onFirstClick = { onBillingProductSelect(dualContent.shorterPeriodSubscriptionInfo.billingProduct) }
    val onSecondClick = { onBillingProductSelect(dualContent.yearlySubscriptionInfo.billingProduct) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        // The header takes 30% of the column height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.3f),
        ) {
            // The image fills the whole 30% header box, and the close icon is then laid on top of
            // it.
            PurchaseHeaderImage(Modifier.fillMaxSize())
            // The close button sits on the start side for the current layout direction
            val closeAlignment =
                if (LocalLayoutDirection.current == LayoutDirection.Rtl) Alignment.TopEnd else Alignment.TopStart
            CloseIcon(
                modifier = Modifier
                    .align(closeAlignment)
                    .semantics { contentDescription = "Close purchase" },
                tint = Color.Black.copy(alpha = 0.4f),
                onClick = onCloseClick,
            )
        }
        // Takes 80% of the width, centred, and all the height left below the header.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .fillMaxHeight()
                .align(Alignment.CenterHorizontally),
        ) {
            PurchaseHeader(Modifier.padding(top = 16.dp))
            // The weight makes the container's height whatever remains after the header text,
            // plans, spacers, button and footer have been measured, so on short screens the
            // benefits list is what gives up space.
            PurchaseContentContainer(Modifier.weight(1f), 0.dp) {
                BenefitsList(bullets = plansInfo.getFeatures())
            }
            Spacer(Modifier.height(8.dp))
            // Only `ALT_1` gives the side-by-side cards; any other value, null included, gives the
            // stacked rows.
            if (screenContent == PaywallPayload.ScreenContent.ALT_1) {
                // The `IntrinsicSize.Min` height caps the row at its tallest card, so
                // `fillMaxHeight` on each card makes both cards equally tall. Without it, the
                // cards would stretch to all the height the column offers.
                Row(modifier = Modifier.height(IntrinsicSize.Min)) {
                    // The shorter plan sits first, on the start side, and the yearly plan sits
                    // second.
                    PlanCard(
                        plansInfo.getShorterPlan(),
                        dualContent.isShorterPeriodSelected,
                        Modifier.weight(1f).fillMaxHeight(),
                        onFirstClick,
                    )
                    // This 8 dp gap is counted before the two weighted cards split the remaining
                    // width equally.
                    Spacer(Modifier.width(8.dp))
                    PlanCard(
                        plansInfo.getYearlyPlan(),
                        dualContent.isYearlySelected,
                        Modifier.weight(1f).fillMaxHeight(),
                        onSecondClick,
                    )
                }
            } else {
                // In the stacked layout the order is reversed: the yearly plan comes first.
                PlanRow(plansInfo.getYearlyPlan(), dualContent.isYearlySelected, onClick = onSecondClick)
                Spacer(Modifier.height(2.dp))
                PlanRow(plansInfo.getShorterPlan(), dualContent.isShorterPeriodSelected, onClick = onFirstClick)
            }
            Spacer(Modifier.height(16.dp))
            // While `dialogVisible` is true the button is disabled, so taps do not reach
            // `onPurchaseClick`.
            PurchaseButton(
                text = plansInfo.getTrialLabel(dualContent.hasDiscountedOffer),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.purchaseButtonHeight)),
                onClick = onPurchaseClick,
                enabled = !dialogVisible,
            )
            // Sits last, directly under the button, and passes the privacy-and-terms tap on to the
            // caller.
            Footer(onPrivacyAndTermsClick)
        }
    }
}

/**
 * Renders one plan as a centred vertical card. Each nullable field (highlight, offer price, trial
 * days) adds a line only when it is non-null, so cards can differ in height. The row around the
 * cards evens out the height.
 */
@Composable
private fun PlanCard(
    plan: PlansInfo.Plan,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The frame and the click target are applied before the padding, so both cover the whole card,
    // padding included.
    Column(
        modifier = modifier
            .planFrame(selected)
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        plan.offerHighlightText?.let { Text(text = it, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold) }
        Text(text = plan.planName, color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Bold)
        Text(text = plan.price, color = MaterialTheme.colorScheme.onBackground)
        plan.offerPrice?.let { Text(text = it, color = MaterialTheme.colorScheme.onBackground) }
        plan.freeTrialDays?.let { Text(text = it, color = MaterialTheme.colorScheme.onBackground) }
    }
}

/**
 * Renders one plan as a full-width row. The name and trial days sit on the start side; the
 * highlight and the prices are aligned to the end. The nullable fields are skipped when null, just
 * as in `PlanCard`.
 */
@Composable
private fun PlanRow(
    plan: PlansInfo.Plan,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .planFrame(selected)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight of 1 gives this column all the spare width, which pushes the price column to
        // the end edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = plan.planName, color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Bold)
            plan.freeTrialDays?.let { Text(text = it, color = MaterialTheme.colorScheme.onBackground) }
        }
        Column(horizontalAlignment = Alignment.End) {
            plan.offerHighlightText?.let { Text(text = it, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold) }
            Text(text = plan.price, color = MaterialTheme.colorScheme.onBackground)
            plan.offerPrice?.let { Text(text = it, color = MaterialTheme.colorScheme.onBackground) }
        }
    }
}

@Composable
private fun Modifier.planFrame(selected: Boolean): Modifier = border(
    width = if (selected) 2.dp else 1.dp,
    color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
    shape = RoundedCornerShape(12.dp),
)

package ui.purchase.composables

import a0.a1_2
import a0.l0_2
import a0.m_2
import a0.w0_2
import a0.y0_2
import app.ads.DimenResources
import subscription.PaywallState.ContentState.ContentInfo.DualContentInfo
import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.layout.r_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.pricing.onboarding.PlansInfo
import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult
import app.billing2.PaywallPayload
import m2.t_2
import m2.v_2
import o0.w1_2
import p1.q1_2
import pf.ShizukuSupport
import v0.k4_2
import v0.n_2
import v0.q_2
import v0.r2_2

fun PurchaseDualScreen(
    dualContent: DualContentInfo,
    modifier: i1.j_2?,
    screenContent: PaywallPayload.ScreenContent?,
    btnText: PaywallPayload.BtnText?,
    offerHighlight: PaywallPayload.OfferHighlight?,
    onboardingResult: OnboardingResult?,
    dialogVisible: Boolean,
    onBillingProductSelect: (Any?) -> Unit,
    onCloseClick: () -> Unit,
    onPrivacyAndTermsClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    composer: n_2,
    changed: Int,
    changed1: Int,
    i: Int
) {
    var modifier: i1.j_2? = modifier
    var dirty: Int = changed
    val composer2: n_2 = composer.i(148675799)
    // Collect which parameters changed since the last composition
    if (i and 1 != 0) {
        dirty = dirty or 6
    } else if (changed and 6 == 0) {
        dirty = dirty or if (composer2.D(dualContent)) 4 else 2
    }
    val modifierDefault: Int = i and 2
    if (modifierDefault != 0) {
        dirty = dirty or 48
    } else if (changed and 48 == 0) {
        dirty = dirty or if (composer2.T(modifier)) 32 else 16
    }
    val screenContentDefault: Int = i and 4
    if (screenContentDefault != 0) {
        dirty = dirty or 384
    } else if (changed and 384 == 0) {
        // Enums are compared by ordinal, and null maps to -1, so a null value and any real
        // constant never look equal.
        dirty = dirty or if (composer2.c(screenContent?.ordinal ?: -1)) 256 else 128
    }
    val btnTextDefault: Int = i and 8
    if (btnTextDefault != 0) {
        dirty = dirty or 3072
    } else if (changed and 3072 == 0) {
        dirty = dirty or if (composer2.c(btnText?.ordinal ?: -1)) 2048 else 1024
    }
    val offerHighlightDefault: Int = i and 16
    if (offerHighlightDefault != 0) {
        dirty = dirty or 24576
    } else if (changed and 24576 == 0) {
        dirty = dirty or if (composer2.c(offerHighlight?.ordinal ?: -1)) 16384 else 8192
    }
    val resultDefault: Int = i and 32
    if (resultDefault != 0) {
        dirty = dirty or 196608
    } else if (changed and 196608 == 0) {
        dirty = dirty or if (composer2.T(onboardingResult)) 131072 else 65536
    }
    val dialogDefault: Int = i and 64
    if (dialogDefault != 0) {
        dirty = dirty or 1572864
    } else if (changed and 1572864 == 0) {
        dirty = dirty or if (composer2.a(dialogVisible)) 1048576 else 524288
    }
    val selectDefault: Int = i and 128
    if (selectDefault != 0) {
        dirty = dirty or 12582912
    } else if (changed and 12582912 == 0) {
        dirty = dirty or if (composer2.D(onBillingProductSelect)) 8388608 else 4194304
    }
    val closeDefault: Int = i and 256
    if (closeDefault != 0) {
        dirty = dirty or 100663296
    } else if (changed and 100663296 == 0) {
        dirty = dirty or if (composer2.D(onCloseClick)) 67108864 else 33554432
    }
    val privacyDefault: Int = i and 512
    if (privacyDefault != 0) {
        dirty = dirty or 805306368
    } else if (changed and 805306368 == 0) {
        dirty = dirty or if (composer2.D(onPrivacyAndTermsClick)) 536870912 else 268435456
    }
    // Only eleven parameters are tracked; three bits each for ten of them fill dirty, so
    // onPurchaseClick spills into a second word, dirty1.
    var dirty1: Int = changed1
    val purchaseDefault: Int = i and 1024
    if (purchaseDefault != 0) {
        dirty1 = dirty1 or 6
    } else if (changed1 and 6 == 0) {
        dirty1 = dirty1 or if (composer2.D(onPurchaseClick)) 4 else 2
    }
    // Skips the body when nothing changed
    if (dirty and 306783379 != 306783378 || dirty1 and 3 != 2 || !composer2.j()) {
        if (modifierDefault != 0) {
            modifier = i1.j_2.a_5
        }
        if (q_2.H()) {
            q_2.Q(
                148675799,
                dirty,
                dirty1,
                "com.dalvavel.netmonitor.ui.purchase.composables.PurchaseDualScreen (PurchaseDualScreen.kt:87)"
            )
        }
        val resources: Resources = (composer2.f(AndroidCompositionLocals_androidKt.g()) as Context).resources
        composer2.U(1849434622)
        var supportValue: Any? = composer2.B()
        // The availability check runs once per composition slot and is then remembered; later
        // recompositions reuse the stored result and do not query again.
        if (supportValue == n_2.a.a()) {
            supportValue = ShizukuSupport.isAvailable()
            composer2.r(supportValue)
        }
        val shizukuSupported: Boolean = supportValue as Boolean
        composer2.O()
        val firstOffer = dualContent.firstOffer
        val secondOffer = dualContent.secondOffer
        val dualInfo = dualContent.dualInfo
        composer2.U(-1224400529)
        // 7168 masks the btnText bits and 458752 masks the onboardingResult bits; a value of 2048
        // or 131072 means that argument was reported as changed, so PlansInfo is rebuilt.
        // offerHighlight is not part of this check, so a change to it alone reuses the cached
        // PlansInfo.
        val plansChanged: Boolean = composer2.T(firstOffer) or composer2.T(secondOffer) or composer2.T(dualInfo) or
            (dirty and 7168 == 2048) or (dirty and 458752 == 131072)
        var plansValue: Any? = composer2.B()
        if (plansChanged || plansValue == n_2.a.a()) {
            plansValue = PlansInfo(
                resources,
                dualContent.firstOffer,
                dualContent.secondOffer,
                dualContent.dualInfo,
                btnText,
                offerHighlight,
                onboardingResult,
                shizukuSupported
            )
            composer2.r(plansValue)
        }
        val plansInfo: PlansInfo = plansValue as PlansInfo
        composer2.O()
        val rootModifier = androidx.compose.foundation.b_2.d(
            r_2.f(modifier, 0.0f, 1, null),
            w1_2.a.a(composer2, w1_2.b).c(),
            null,
            2,
            null
        )
        val arrangement = a0.b_2.a
        val topArrangement = arrangement.e()
        val alignment = i1.c_2.a
        val columnPolicy = a0.i_2.a(topArrangement, alignment.k(), composer2, 0)
        val columnKeyHash: Int = v0.k_2.a(composer2, 0)
        val columnLocals = composer2.p()
        val columnModifier = i1.h_2.e(composer2, rootModifier)
        val uiNode = h2.g_2.J8
        val columnFactory = uiNode.a()
        // The composer must be inside a node applier before it can emit a layout node, so this
        // fails fast otherwise.
        if (composer2.k() == null) {
            v0.k_2.c()
        }
        composer2.H()
        if (composer2.g()) {
            composer2.J(columnFactory)
        } else {
            composer2.q()
        }
        val columnUpdater: n_2 = k4_2.a(composer2)
        k4_2.c(columnUpdater, columnPolicy, uiNode.c())
        k4_2.c(columnUpdater, columnLocals, uiNode.e())
        val columnSetKeyHash = uiNode.b()
        // The composite key hash is written again only when the node is new or the stored hash
        // differs. Skipping the write keeps saved state tied to the same position.
        if (columnUpdater.g() || columnUpdater.B() != columnKeyHash) {
            columnUpdater.r(columnKeyHash)
            columnUpdater.w(columnKeyHash, columnSetKeyHash)
        }
        k4_2.c(columnUpdater, columnModifier, uiNode.d())
        val columnScope = m_2.a
        val companion = i1.j_2.a_5
        // The header takes 30% of the column height; contentModifier below takes 80% of the width,
        // centred horizontally.
        val headerModifier = r_2.c(r_2.h(companion, 0.0f, 1, null), 0.3f)
        val boxPolicy = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
        val boxKeyHash: Int = v0.k_2.a(composer2, 0)
        val boxLocals = composer2.p()
        val boxModifier = i1.h_2.e(composer2, headerModifier)
        val boxFactory = uiNode.a()
        if (composer2.k() == null) {
            v0.k_2.c()
        }
        composer2.H()
        if (composer2.g()) {
            composer2.J(boxFactory)
        } else {
            composer2.q()
        }
        val boxUpdater: n_2 = k4_2.a(composer2)
        k4_2.c(boxUpdater, boxPolicy, uiNode.c())
        k4_2.c(boxUpdater, boxLocals, uiNode.e())
        val boxSetKeyHash = uiNode.b()
        if (boxUpdater.g() || boxUpdater.B() != boxKeyHash) {
            boxUpdater.r(boxKeyHash)
            boxUpdater.w(boxKeyHash, boxSetKeyHash)
        }
        k4_2.c(boxUpdater, boxModifier, uiNode.d())
        val boxScope = androidx.compose.foundation.layout.f_2.a
        HeaderBackground(r_2.f(companion, 0.0f, 1, null), composer2, 6, 0)
        // The close button sits on the start side for the current layout direction
        val closeModifier = boxScope.c(
            companion,
            if (composer2.f(androidx.compose.ui.platform.b1_2.k()) == b3.v_2.Rtl) alignment.o() else alignment.n()
        )
        composer2.U(1849434622)
        var semanticsValue: Any? = composer2.B()
        if (semanticsValue == n_2.a.a()) {
            // Remembered with no keys, because the semantics lambda captures nothing that changes.
            semanticsValue = { receiver: v_2 -> closeSemantics(receiver) }
            composer2.r(semanticsValue)
        }
        val semantics = semanticsValue as (v_2) -> Unit
        composer2.O()
        CloseIcon(
            m2.m_2.f(closeModifier, false, semantics, 1, null),
            q1_2.k(q1_2.b.a(), 0.4f, 0.0f, 0.0f, 0.0f, 14, null),
            onCloseClick,
            composer2,
            dirty shr 18 and 0x380 or 0x30,
            0
        )
        composer2.t()
        val contentModifier = columnScope.b(r_2.d(r_2.g(companion, 0.8f), 0.0f, 1, null), alignment.g())
        val contentPolicy = a0.i_2.a(arrangement.e(), alignment.k(), composer2, 0)
        val contentKeyHash: Int = v0.k_2.a(composer2, 0)
        val contentLocals = composer2.p()
        val contentMaterialized = i1.h_2.e(composer2, contentModifier)
        val contentFactory = uiNode.a()
        if (composer2.k() == null) {
            v0.k_2.c()
        }
        composer2.H()
        if (composer2.g()) {
            composer2.J(contentFactory)
        } else {
            composer2.q()
        }
        val contentUpdater: n_2 = k4_2.a(composer2)
        k4_2.c(contentUpdater, contentPolicy, uiNode.c())
        k4_2.c(contentUpdater, contentLocals, uiNode.e())
        val contentSetKeyHash = uiNode.b()
        if (contentUpdater.g() || contentUpdater.B() != contentKeyHash) {
            contentUpdater.r(contentKeyHash)
            contentUpdater.w(contentKeyHash, contentSetKeyHash)
        }
        k4_2.c(contentUpdater, contentMaterialized, uiNode.d())
        val largeGap = 16f
        PurchaseHeader(
            androidx.compose.foundation.layout.o_2.m(companion, 0.0f, b3.i_2.h(largeGap), 0.0f, 0.0f, 13, null),
            null,
            composer2,
            6,
            2
        )
        ScrollableContent(
            a0.k_2.a(columnScope, companion, 1.0f, false, 2, null),
            0.0f,
            d1.c_2.e(976901779, true, { innerComposer: n_2, innerChanged: Int ->
                if (innerChanged and 3 == 2 && innerComposer.j()) {
                    innerComposer.L()
                } else {
                    if (q_2.H()) {
                        q_2.Q(
                            976901779,
                            innerChanged,
                            -1,
                            "com.dalvavel.netmonitor.ui.purchase.composables.PurchaseDualScreen.<anonymous>.<anonymous>.<anonymous> (PurchaseDualScreen.kt:145)"
                        )
                    }
                    BenefitsList(plansInfo.benefits, null, innerComposer, 0, 2)
                    if (q_2.H()) {
                        q_2.P()
                    }
                }
            }, composer2, 54),
            composer2,
            384,
            2
        )
        val smallGap = 8f
        a0.b1_2.a(r_2.i(companion, b3.i_2.h(smallGap)), composer2, 6)
        // ALT_1 shows the two plans side by side as cards, first plan on the left. Any other
        // value, including null, stacks them as rows with the second plan first.
        if (screenContent == PaywallPayload.ScreenContent.ALT_1) {
            composer2.U(-436893655)
            // Min intrinsic height makes both cards in the row as tall as the taller one.
            val rowModifier = androidx.compose.foundation.layout.i_2.a(companion, l0_2.Min)
            val rowPolicy = w0_2.b(arrangement.d(), alignment.l(), composer2, 0)
            val rowKeyHash: Int = v0.k_2.a(composer2, 0)
            val rowLocals = composer2.p()
            val rowMaterialized = i1.h_2.e(composer2, rowModifier)
            val rowFactory = uiNode.a()
            if (composer2.k() == null) {
                v0.k_2.c()
            }
            composer2.H()
            if (composer2.g()) {
                composer2.J(rowFactory)
            } else {
                composer2.q()
            }
            val rowUpdater: n_2 = k4_2.a(composer2)
            k4_2.c(rowUpdater, rowPolicy, uiNode.c())
            k4_2.c(rowUpdater, rowLocals, uiNode.e())
            val rowSetKeyHash = uiNode.b()
            if (rowUpdater.g() || rowUpdater.B() != rowKeyHash) {
                rowUpdater.r(rowKeyHash)
                rowUpdater.w(rowKeyHash, rowSetKeyHash)
            }
            k4_2.c(rowUpdater, rowMaterialized, uiNode.d())
            val rowScope = a1_2.a
            val firstPlan = plansInfo.firstPlan
            val firstSelected: Boolean = dualContent.isFirstSelected
            val firstModifier = r_2.d(y0_2.a(rowScope, companion, 1.0f, false, 2, null), 0.0f, 1, null)
            composer2.U(-1633490746)
            // 0x1c00000 covers the three bits for onBillingProductSelect, and 8388608 means it
            // changed. The click lambda is then recreated so it captures the new callback and the
            // current dualContent.
            val selectFlags: Int = dirty and 0x1c00000
            val firstClickChanged: Boolean = (selectFlags == 8388608) or composer2.D(dualContent)
            var firstClickValue: Any? = composer2.B()
            if (firstClickChanged || firstClickValue == n_2.a.a()) {
                firstClickValue = { selectFirstProduct(onBillingProductSelect, dualContent) }
                composer2.r(firstClickValue)
            }
            val onFirstClick = firstClickValue as () -> Unit
            composer2.O()
            PlanCard(firstPlan, firstSelected, firstModifier, onFirstClick, composer2, 0, 0)
            a0.b1_2.a(r_2.v(companion, b3.i_2.h(smallGap)), composer2, 6)
            val secondPlan = plansInfo.secondPlan
            val secondSelected: Boolean = dualContent.isSecondSelected
            val secondModifier = r_2.d(y0_2.a(rowScope, companion, 1.0f, false, 2, null), 0.0f, 1, null)
            composer2.U(-1633490746)
            val selectChanged: Boolean = selectFlags == 8388608
            val secondClickChanged: Boolean = composer2.D(dualContent) or selectChanged
            var secondClickValue: Any? = composer2.B()
            if (secondClickChanged || secondClickValue == n_2.a.a()) {
                secondClickValue = { selectSecondProduct(onBillingProductSelect, dualContent) }
                composer2.r(secondClickValue)
            }
            val onSecondClick = secondClickValue as () -> Unit
            composer2.O()
            PlanCard(secondPlan, secondSelected, secondModifier, onSecondClick, composer2, 0, 0)
            composer2.t()
            composer2.O()
        } else {
            composer2.U(-435726350)
            val secondPlan = plansInfo.secondPlan
            val secondSelected: Boolean = dualContent.isSecondSelected
            composer2.U(-1633490746)
            val selectFlags: Int = dirty and 0x1c00000
            val secondClickChanged: Boolean = (selectFlags == 8388608) or composer2.D(dualContent)
            var secondClickValue: Any? = composer2.B()
            if (secondClickChanged || secondClickValue == n_2.a.a()) {
                secondClickValue = { selectSecondProductCompact(onBillingProductSelect, dualContent) }
                composer2.r(secondClickValue)
            }
            val onSecondClick = secondClickValue as () -> Unit
            composer2.O()
            PlanRow(secondPlan, secondSelected, null, onSecondClick, composer2, 0, 4)
            a0.b1_2.a(r_2.i(companion, b3.i_2.h(2f)), composer2, 6)
            val firstPlan = plansInfo.firstPlan
            val firstSelected: Boolean = dualContent.isFirstSelected
            composer2.U(-1633490746)
            val selectChanged: Boolean = selectFlags == 8388608
            val firstClickChanged: Boolean = composer2.D(dualContent) or selectChanged
            var firstClickValue: Any? = composer2.B()
            if (firstClickChanged || firstClickValue == n_2.a.a()) {
                firstClickValue = { selectFirstProductCompact(onBillingProductSelect, dualContent) }
                composer2.r(firstClickValue)
            }
            val onFirstClick = firstClickValue as () -> Unit
            composer2.O()
            PlanRow(firstPlan, firstSelected, null, onFirstClick, composer2, 0, 4)
            composer2.O()
        }
        a0.b1_2.a(r_2.i(companion, b3.i_2.h(largeGap)), composer2, 6)
        val buttonHeight: Float = k2.d_2.a(DimenResources.purchaseButtonHeight, composer2, 0)
        PurchaseButton(
            plansInfo.trialLabel(dualContent.selectedOffer),
            r_2.i(r_2.h(companion, 0.0f, 1, null), buttonHeight),
            onPurchaseClick,
            !dialogVisible,
            composer2,
            dirty1 shl 6 and 0x380,
            0
        )
        // Bits 27-29 of dirty hold the onPrivacyAndTermsClick state; shifting right by 27 and
        // masking with 0xe moves them into the callee's first parameter slot (bits 1-3), so Footer
        // can skip when the lambda is unchanged.
        Footer(onPrivacyAndTermsClick, composer2, dirty shr 27 and 0xe)
        composer2.t()
        composer2.t()
        if (q_2.H()) {
            q_2.P()
        }
    } else {
        composer2.L()
    }
    // If the composition will restart, this block recomposes with the same arguments. Setting bit
    // 1 of changed forces the call to be treated as changed instead of being skipped.
    val scope = composer2.l()
    if (scope != null) {
        scope.a { nextComposer: n_2, _: Int ->
            PurchaseDualScreen(
                dualContent,
                modifier,
                screenContent,
                btnText,
                offerHighlight,
                onboardingResult,
                dialogVisible,
                onBillingProductSelect,
                onCloseClick,
                onPrivacyAndTermsClick,
                onPurchaseClick,
                nextComposer,
                r2_2.a(changed or 1),
                r2_2.a(changed1),
                i
            )
        }
    }
}

/**
 * The four select helpers differ only in which offer's product they pass. The Compact versions are
 * used by the stacked-row layout.
 */
private fun selectFirstProduct(onBillingProductSelect: (Any?) -> Unit, dualContent: DualContentInfo) {
    onBillingProductSelect(dualContent.firstOffer.product)
}

private fun selectSecondProduct(onBillingProductSelect: (Any?) -> Unit, dualContent: DualContentInfo) {
    onBillingProductSelect(dualContent.secondOffer.product)
}

private fun selectSecondProductCompact(onBillingProductSelect: (Any?) -> Unit, dualContent: DualContentInfo) {
    onBillingProductSelect(dualContent.secondOffer.product)
}

private fun selectFirstProductCompact(onBillingProductSelect: (Any?) -> Unit, dualContent: DualContentInfo) {
    onBillingProductSelect(dualContent.firstOffer.product)
}

/**
 * This sets the accessibility content description of the close icon.
 */
private fun closeSemantics(receiver: v_2) {
    t_2.b0(receiver, "Close purchase")
}

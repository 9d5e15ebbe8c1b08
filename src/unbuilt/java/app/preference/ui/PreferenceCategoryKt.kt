/*
 * Shows a preference category. PreferenceCategory wraps a Preference whose content is one layout
 * node; that node's modifier comes from o_2.h applied to theme.categoryPadding. Inside it, the
 * title lambda is rendered with categoryTextStyle, under two o2_2 values built from categoryColor.
 * The theme is read from LocalPreferenceTheme each time the content runs. preferenceCategory adds
 * that composable as a list item under the caller's key. PreferenceCategory registers a lambda
 * that calls it again with the same title, modifier and mask.
 */
package app.preference.ui

import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.r_2
import b0.LazyItemScope
import b0.LazyListScope
import d1.ComposableLambdaKt
import h2.ComposeUiNode
import i1.Alignment
import i1.ComposedModifierKt
import i1.j_2
import java.util.Objects
import o0.TextKt
import p1.q1_2
import v0.Composer
import v0.Updater
import v0.o2_2
import v0.q_2
import v0.r2_2
import v0.y_2

/**
 * @param title Title [Composable] lambda.
 * @param modifier Modifier to apply to this layout node.
 * @param changed Change flags passed in by the caller.
 * @param mask Bit mask of the parameters left at their defaults.
 */
fun PreferenceCategory(
    title: (Composer, Int) -> Unit,
    modifier: j_2?,
    composer: Composer,
    changed: Int,
    mask: Int
) {
    // Opens the restart group that restartComposer.l() closes after either the body or the skip;
    // q_2.Q below reuses the same key.
    val restartComposer = composer.i(565_070_598)
    // Bits 1-2 describe title. They are 0b110 when mask bit 0 marks it defaulted, otherwise the
    // caller's bits if any. Failing both, they are 0b100 or 0b010, depending on
    // restartComposer.D(title).
    var realChanged = if ((mask and 1) != 0) {
        changed or 0b110
    } else if ((changed and 0b110) == 0) {
        (if (restartComposer.D(title)) 0b100 else 0b010) or changed
    } else {
        changed
    }
    // Bits 4-5 do the same for modifier, using mask bit 1 and restartComposer.T. Example: changed
    // 0, mask 0b10 and D returning false give realChanged 0b110010.
    val modifierDefault = mask and 0b10
    if (modifierDefault != 0) {
        realChanged = realChanged or 0b110000
    } else if ((changed and 0b110000) == 0) {
        realChanged =
            realChanged or if (restartComposer.T(modifier)) 0b100000 else 0b010000
    }
    var currentModifier = modifier
    // The body is skipped through L() only when bit 0 is clear, bits 1 and 4 are set and
    // restartComposer.j() is true; in the example above, j() alone decides. A defaulted modifier
    // is replaced with j_2.a_5 only when the body runs.
    if ((realChanged and 0b10011) != 0b10010 || !restartComposer.j()) {
        if (modifierDefault != 0) {
            currentModifier = j_2.a_5
        }
        // Each q_2.Q is paired with a q_2.P at the end of the same branch, both only when q_2.H()
        // is true; the nested lambdas keep the same pairing.
        if (q_2.H()) {
            q_2.Q(
                565_070_598,
                realChanged,
                -1,
                "com.dalvavel.preference.PreferenceCategory (PreferenceCategory.kt:27)"
            )
        }

        // Only realChanged's bits 4-6 (modifier) are forwarded, with the content lambda's bits
        // fixed at 0b110. The last argument is always 0b111100, whatever this call's mask was.
        Preference(
            ComposableLambdaKt.e(
                509_864_836,
                true,
                // region lambda
                { contentComposer: Composer, i: Int ->
                    if ((i and 0b11) != 0b10 || !contentComposer.j()) {
                        if (q_2.H()) {
                            q_2.Q(
                                509_864_836,
                                i,
                                -1,
                                "com.dalvavel.preference.PreferenceCategory.<anonymous> (PreferenceCategory.kt:30)"
                            )
                        }
                        // Cast to PreferenceTheme; its categoryPadding, categoryColor and
                        // categoryTextStyle feed every step below.
                        val theme =
                            contentComposer.f(LocalPreferenceTheme) as PreferenceTheme
                        val boxModifier = androidx.compose.foundation.layout.o_2.h(
                            j_2.a_5,
                            theme.categoryPadding
                        )
                        val alignment = Alignment.a.h()
                        val measurePolicy = d_2.h(alignment, false)
                        val keyHash = v0.k_2.a(contentComposer, 0)
                        val localMap = contentComposer.p()
                        val materializedModifier = ComposedModifierKt.e(contentComposer, boxModifier)
                        val node = ComposeUiNode.J8
                        val factory = node.a()
                        // v0.k_2.c() is called when contentComposer.k() is null, before the node
                        // group opens.
                        if (!Objects.nonNull(contentComposer.k())) {
                            v0.k_2.c()
                        }
                        // H() opens the node that t() closes after the title. J(factory) runs when
                        // g() is true and q() otherwise. Keep H and t balanced.
                        contentComposer.H()
                        if (contentComposer.g()) {
                            contentComposer.J(factory)
                        } else {
                            contentComposer.q()
                        }
                        // Sets the measure policy, local map and materialized modifier through
                        // node's setters. keyHash is written only when updater.g() is true or
                        // updater.B() differs from it, so an unchanged hash is not rewritten.
                        val updater = Updater.a(contentComposer)
                        Updater.c(updater, measurePolicy, node.c())
                        Updater.c(updater, localMap, node.e())
                        val setKeyHash = node.b()
                        if (updater.g() || updater.B() != keyHash) {
                            updater.r(keyHash)
                            updater.w(keyHash, setKeyHash)
                        }
                        Updater.c(updater, materializedModifier, node.d())
                        // Scope of the box; its content does not use it
                        val boxScope = f_2.a
                        // y_2.b receives two o2_2 values, built from categoryColor through q1_2.g
                        // and q1_2.n, together with the title content lambda.
                        y_2.b(
                            arrayOf<o2_2>(
                                o0.i0_2.a().d(q1_2.g(theme.categoryColor)),
                                o0.h0_2.a().d(q1_2.n(theme.categoryColor))
                            ),
                            ComposableLambdaKt.e(
                                1_805_160_190,
                                true,
                                // region lambda
                                { titleComposer: Composer, titleChanged: Int ->
                                    if ((titleChanged and 0b11) != 0b10 || !titleComposer.j()) {
                                        if (q_2.H()) {
                                            q_2.Q(
                                                1_805_160_190,
                                                titleChanged,
                                                -1,
                                                "com.dalvavel.preference.PreferenceCategory.<anonymous>.<anonymous>.<anonymous> (PreferenceCategory.kt:39)"
                                            )
                                        }
                                        // title is passed straight to TextKt.a with
                                        // categoryTextStyle; boxScope is never handed to it.
                                        TextKt.a(theme.categoryTextStyle, title, titleComposer, 0)
                                        if (q_2.H()) {
                                            q_2.P()
                                        }
                                    } else {
                                        titleComposer.L()
                                    }
                                },
                                // endregion
                                contentComposer,
                                54
                            ),
                            contentComposer,
                            o2_2.i or 0b110000
                        )
                        contentComposer.t()
                        if (q_2.H()) {
                            q_2.P()
                        }
                    } else {
                        contentComposer.L()
                    }
                },
                // endregion
                restartComposer,
                54
            ),
            currentModifier,
            false,
            null,
            null,
            null,
            restartComposer,
            (realChanged and 0b1110000) or 0b110,
            0b111100
        )
        if (q_2.H()) {
            q_2.P()
        }
    } else {
        restartComposer.L()
    }

    // l() may return null, and then no re-call is registered. Otherwise the lambda reuses title,
    // the captured currentModifier and mask, passing changed through r2_2.a after setting its bit
    // 0.
    val endRestartGroup = restartComposer.l()
    endRestartGroup?.a(
        // region lambda
        { recomposeComposer: Composer, _: Int ->
            PreferenceCategory(title, currentModifier, recomposeComposer, r2_2.a(changed or 1), mask)
        }
        // endregion
    )
}

/**
 * Adds a [PreferenceCategory] item to this list.
 *
 * @param key Key of the list item.
 * @param title Title [Composable] lambda.
 * @param modifier Modifier to apply to this layout node.
 */
fun LazyListScope.preferenceCategory(
    key: String,
    title: (Composer, Int) -> Unit,
    modifier: j_2 = r_2.h(j_2.a_5, 0f, 1, null)
) {
    // Passes key and the string "PreferenceCategory" to b. The item content skips via composer.L()
    // only when bit 4 of i is set, bit 0 is clear and composer.j() is true. Otherwise it calls
    // PreferenceCategory with changed 0 and mask 0, so the modifier given here, including the
    // r_2.h default, is used as passed.
    b(
        key,
        "PreferenceCategory",
        ComposableLambdaKt.c(497_869_034, true, { _: LazyItemScope, composer: Composer, i: Int ->
            if ((i and 0b10001) != 0b10000 || !composer.j()) {
                if (q_2.H()) {
                    q_2.Q(
                        497_869_034,
                        i,
                        -1,
                        "com.dalvavel.preference.preferenceCategory.<anonymous> (PreferenceCategory.kt:22)"
                    )
                }
                PreferenceCategory(title, modifier, composer, 0, 0)
                if (q_2.H()) {
                    q_2.P()
                }
            } else {
                composer.L()
            }
        })
    )
}

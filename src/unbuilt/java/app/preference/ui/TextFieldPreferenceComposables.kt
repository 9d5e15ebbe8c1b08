/*
 * Holds composable lambdas for a text field preference: OK and Cancel labels, a text field whose
 * keyboard action calls onOk, a title, an icon, and a preview. Every val is built once, when the
 * object initializes, through ComposableLambdaKt.c. textFieldLambda and previewLambda delegate to
 * the private objects TextFieldLambda and PreviewTextField, which check their own flags. The
 * preview keeps a string state in composer slots and passes it, with titleLambda and iconLambda,
 * to TextFieldPreference, showing the state's value as summary. Each lambda either skips with L()
 * or runs between q_2.Q and q_2.P when q_2.H() is true.
 */
package app.preference.ui

import a0.z0_2
import androidx.compose.foundation.layout.r_2
import d1.ComposableLambdaKt
import h0.v_2
import h0.x_2
import h0.y_2
import i1.j_2
import o0.MaterialTheme
import o0.TextKt
import o0.r1_2
import o0.t3_2
import o0.w3_2
import p1.q1_2
import u2.n0_2
import v0.Composer
import v0.MutableState
import v0.SnapshotStateKt
import v0.q_2
import java.util.Locale

internal object TextFieldPreferenceComposables {

    /**
     * Shows the platform's android.R.string.ok text, upper-cased with Locale.ROOT so the device
     * locale's casing rules do not change it; the z0_2 argument is ignored. The lambda skips only
     * when bit 4 of i is set, bit 0 is clear and composer.j() is true.
     */
    val okButtonLambda: (z0_2, Composer, Int) -> Unit = ComposableLambdaKt.c(
        -2052039538,
        false,
        // region lambda
        { _: z0_2, composer: Composer, i: Int ->
            if ((i and 0b10001) != 0b10000 || !composer.j()) {
                if (q_2.H()) {
                    q_2.Q(
                        -2052039538,
                        i,
                        -1,
                        "com.dalvavel.preference.ComposableSingletons\$TextFieldPreferenceKt.lambda\$-2052039538.<anonymous> (TextFieldPreference.kt:155)"
                    )
                }
                TextKt.b(
                    k2.h_2.b(android.R.string.ok, composer, 6)
                        .uppercase(Locale.ROOT),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    0x1fffe
                )
                if (q_2.H()) {
                    q_2.P()
                }
            } else {
                composer.L()
            }
        }
        // endregion
    )

    /**
     * Mirrors okButtonLambda except for the resource id and lambda key; both pass 6 as the flags
     * to k2.h_2.b and the same 0x1fffe to TextKt.b.
     */
    val cancelButtonLambda: (z0_2, Composer, Int) -> Unit = ComposableLambdaKt.c(
        1970873164,
        false,
        // region lambda
        { _: z0_2, composer: Composer, i: Int ->
            if ((i and 0b10001) != 0b10000 || !composer.j()) {
                if (q_2.H()) {
                    q_2.Q(
                        1970873164,
                        i,
                        -1,
                        "com.dalvavel.preference.ComposableSingletons\$TextFieldPreferenceKt.lambda\$1970873164.<anonymous> (TextFieldPreference.kt:159)"
                    )
                }
                TextKt.b(
                    k2.h_2.b(android.R.string.cancel, composer, 6)
                        .uppercase(Locale.ROOT),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    0x1fffe
                )
                if (q_2.H()) {
                    q_2.P()
                }
            } else {
                composer.L()
            }
        }
        // endregion
    )

    /**
     * Arguments are value, onValueChange, onOk, composer and flags, in that order; the work is
     * done in TextFieldLambda.content.
     */
    val textFieldLambda: (n0_2, (n0_2) -> Unit, () -> Unit, Composer, Int) -> Unit = ComposableLambdaKt.c(
        793976464,
        false,
        TextFieldLambda
    )

    /**
     * Fixed preview title text. It checks bits 0-1 of i (0b11 against 0b10) and passes 6, not 0,
     * as the flags to TextKt.b.
     */
    val titleLambda: (Composer, Int) -> Unit = ComposableLambdaKt.c(
        -1392966833,
        false,
        // region lambda
        { composer: Composer, i: Int ->
            if ((i and 0b11) != 0b10 || !composer.j()) {
                if (q_2.H()) {
                    q_2.Q(
                        -1392966833,
                        i,
                        -1,
                        "com.dalvavel.preference.ComposableSingletons\$TextFieldPreferenceKt.lambda\$-1392966833.<anonymous> (TextFieldPreference.kt:198)"
                    )
                }
                TextKt.b(
                    "Text field preference",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    0x1fffe
                )
                if (q_2.H()) {
                    q_2.P()
                }
            } else {
                composer.L()
            }
        }
        // endregion
    )

    /**
     * Given to TextFieldPreference by the preview as its icon; it uses the same skip test as
     * titleLambda.
     */
    val iconLambda: (Composer, Int) -> Unit = ComposableLambdaKt.c(
        -1353884589,
        false,
        // region lambda
        { composer: Composer, i: Int ->
            if ((i and 0b11) != 0b10 || !composer.j()) {
                if (q_2.H()) {
                    q_2.Q(
                        -1353884589,
                        i,
                        -1,
                        "com.dalvavel.preference.ComposableSingletons\$TextFieldPreferenceKt.lambda\$-1353884589.<anonymous> (TextFieldPreference.kt:201)"
                    )
                }
                r1_2.b(
                    s0.a_2.a(p0.a_2.c_2.a),
                    null,
                    null,
                    0L,
                    composer,
                    0b110000,
                    0b1100
                )
                if (q_2.H()) {
                    q_2.P()
                }
            } else {
                composer.L()
            }
        }
        // endregion
    )

    /**
     * Wraps PreviewTextField under key -1012517813, the same key its content passes to q_2.Q.
     */
    private val previewLambda: (Composer, Int) -> Unit = ComposableLambdaKt.c(
        -1012517813,
        false,
        PreviewTextField
    )

    private object TextFieldLambda : (n0_2, (n0_2) -> Unit, () -> Unit, Composer, Int) -> Unit {
        override fun invoke(
            value: n0_2,
            onValueChange: (n0_2) -> Unit,
            onOk: () -> Unit,
            composer: Composer,
            i: Int
        ) {
            content(value, onValueChange, onOk, composer, i)
        }

        /**
         * The actual content of the composable lambda.
         */
        private fun content(
            value: n0_2,
            onValueChange: (n0_2) -> Unit,
            onOk: () -> Unit,
            composer: Composer,
            changed: Int
        ) {
            // Fills in a 3-bit slot per parameter the caller left at zero. value is checked by
            // composer.T at bits 1-2, onValueChange and onOk by composer.D at bits 4-5 and 7-8.
            // Each slot becomes 0b100 when the check returns true and 0b010 otherwise.
            var changed = changed
            if ((changed and 0b110) == 0) {
                changed =
                    changed or if (composer.T(value)) 0b100 else 0b010
            }
            if ((changed and 0b110000) == 0) {
                changed =
                    changed or if (composer.D(onValueChange)) 0b100000 else 0b010000
            }
            if ((changed and 0b110000000) == 0) {
                changed =
                    changed or if (composer.D(onOk)) 0b100000000 else 0b010000000
            }
            // Skipping needs bit 0 clear, bits 1, 4, 7 and 10 set, and composer.j() true. None of
            // the checks above sets bit 10, so it must come from the caller. With i = 0 and all
            // three checks false, changed is 0b10010010 and the body runs.
            if ((changed and 0b10010010011) != 0b10010010010 || !composer.j()) {
                if (q_2.H()) {
                    q_2.Q(
                        793976464,
                        changed,
                        -1,
                        "com.dalvavel.preference.ComposableSingletons\$TextFieldPreferenceKt.lambda\$793976464.<anonymous> (TextFieldPreference.kt:172)"
                    )
                }
                // Uses the same r_2.h(j_2.a_5, 0f, 1, null) expression as preferenceCategory's
                // default modifier and the preview's modifier.
                val modifier =
                    r_2.h(j_2.a_5, 0f, 1, null)
                val keyboardOptions = y_2(
                    0,
                    false,
                    u2.y_2.b.d(),
                    0,
                    null,
                    null,
                    null,
                    121,
                    null
                )
                // U opens the group that O closes; the cached keyboard action is read and written
                // only between them.
                composer.U(5_004_770)
                // The keyboard action is recreated only when onOk changed
                val invalid =
                    (changed and 0b1110000000) == 0b100000000
                // invalid is true only when onOk's slot (bits 7-9) is exactly 0b100; a caller's
                // 0b110 or D's 0b010 keeps the stored action. Example: D(onOk) returning true puts
                // 0b100000000 into changed and the action is rebuilt. It is also rebuilt when the
                // stored value equals Composer.a.a().
                var keyboardAction = composer.B()
                if (invalid || keyboardAction == Composer.a.a()) {
                    // The action ignores its v_2 argument and calls the onOk captured when it was
                    // made. Reusing it after onOk changes would call the old one, so the rebuild
                    // above depends on that slot.
                    keyboardAction = { _: v_2 -> onOk() }
                    composer.r(keyboardAction)
                }
                composer.O()
                @Suppress("UNCHECKED_CAST")
                val keyboardActions = x_2.a(keyboardAction as (v_2) -> Unit)
                // The text style and the first color argument both come from MaterialTheme.a, read
                // with MaterialTheme.b as flags; the third color argument is q1_2.b.d(), and the
                // other color arguments are 0L.
                val theme = MaterialTheme.a
                val themeChanged = MaterialTheme.b
                val textStyle = theme.c(composer, themeChanged).a()
                val colors =
                    t3_2.a.m(
                        theme.a(composer, themeChanged).i(),
                        0L,
                        q1_2.b.d(),
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        composer,
                        384,
                        0,
                        48,
                        2097146
                    )
                // The flags keep value's bits 1-3 and onValueChange's bits 4-6 in place. They also
                // set 0x180 (0b110 in bits 7-9) for the third argument, the locally built
                // modifier.
                w3_2.a(
                    value,
                    onValueChange,
                    modifier,
                    false,
                    false,
                    textStyle,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    keyboardOptions,
                    keyboardActions,
                    true,
                    0,
                    0,
                    null,
                    null,
                    colors,
                    composer,
                    (changed and 0b1110) or 0x180 or (changed and 0b1110000),
                    24960,
                    495576
                )
                if (q_2.H()) {
                    q_2.P()
                }
            } else {
                composer.L()
            }
        }
    }

    private object PreviewTextField : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, i: Int) {
            content(composer, i)
        }

        /**
         * The actual content of the composable lambda.
         */
        private fun content(composer: Composer, changed: Int) {
            // Skips only when bit 0 is clear, bit 1 is set and composer.j() is true.
            if ((changed and 0b11) != 0b10 || !composer.j()) {
                if (q_2.H()) {
                    q_2.Q(
                        -1_012_517_813,
                        changed,
                        -1,
                        "com.dalvavel.preference.ComposableSingletons\$TextFieldPreferenceKt.lambda\$-1012517813.<anonymous> (TextFieldPreference.kt:195)"
                    )
                }
                // Opens the first of two consecutive groups that share key 1_849_434_622, each U
                // closed by the O after it. Each stored object is created only when the slot read
                // by B() equals Composer.a.a(); otherwise the stored one is reused.
                composer.U(1_849_434_622)
                var rememberedState = composer.B()
                if (rememberedState == Composer.a.a()) {
                    // Starts at "Value" and is cast below to MutableState<String>; the summary
                    // lambda reads it through state.value.
                    rememberedState = SnapshotStateKt.i("Value", null, 2, null)
                    composer.r(rememberedState)
                }
                @Suppress("UNCHECKED_CAST")
                val state = rememberedState as MutableState<String>
                composer.O()
                composer.U(1_849_434_622)
                var rememberedTextToValue = composer.B()
                if (rememberedTextToValue == Composer.a.a()) {
                    // Identity mapping, so "abc" maps to "abc"; it is passed as
                    // TextFieldPreference's third argument.
                    rememberedTextToValue = { text: String -> text }
                    composer.r(rememberedTextToValue)
                }
                @Suppress("UNCHECKED_CAST")
                val textToValue = rememberedTextToValue as (String) -> String
                composer.O()
                // The summary lambda reads state.value each time it runs rather than capturing a
                // copy, so it shows the state's current string.
                TextFieldPreference(
                    state,
                    titleLambda,
                    textToValue,
                    r_2.h(
                        j_2.a_5,
                        0f,
                        1,
                        null
                    ),
                    false,
                    iconLambda,
                    ComposableLambdaKt.e(
                        -1_344_114_028,
                        true,
                        // region lambda
                        { summaryComposer: Composer, i: Int ->
                            if ((i and 0b11) != 0b10 || !summaryComposer.j()) {
                                if (q_2.H()) {
                                    q_2.Q(
                                        -1_344_114_028,
                                        i,
                                        -1,
                                        "com.dalvavel.preference.ComposableSingletons\$TextFieldPreferenceKt.lambda\$-1012517813.<anonymous>.<anonymous> (TextFieldPreference.kt:202)"
                                    )
                                }
                                TextKt.b(
                                    state.value,
                                    null,
                                    0L,
                                    0L,
                                    null,
                                    null,
                                    null,
                                    0L,
                                    null,
                                    null,
                                    0L,
                                    0,
                                    false,
                                    0,
                                    0,
                                    null,
                                    null,
                                    summaryComposer,
                                    0,
                                    0,
                                    0x1fffe
                                )
                                if (q_2.H()) {
                                    q_2.P()
                                }
                            } else {
                                summaryComposer.L()
                            }
                        },
                        // endregion
                        composer,
                        54
                    ),
                    null,
                    null,
                    composer,
                    1772982,
                    400
                )
                // Closes the q_2.Q opened at the top of content; the nested summary lambda has its
                // own Q and P pair.
                if (q_2.H()) {
                    q_2.P()
                }
            } else {
                composer.L()
            }
        }
    }
}

/*
 * Holds composable lambdas that are created once through ComposableLambdaKt.c, each under its own
 * fixed integer key, so every reader shares the same instance: a cancel label, a title, an icon
 * call and a preview body. The preview body keeps a MutableState<String> in the composer, starting
 * at "Alpha". It hands that state to ListPreferenceKt.ListPreference with three options, the
 * shared title and icon lambdas, and a SelectedValueLambda that shows the state's current value.
 * Each invoke casts its untyped arguments and forwards them to a typed draw. That draw may return
 * early when its flags and j() allow; otherwise it wraps its body in Q and P only while
 * ComposerKt.H() is true.
 */
package app.preference.ui

import a0.z0_2
import androidx.compose.foundation.layout.SizeKt
import d1.ComposableLambdaKt
import dm.o_2
import dm.p_2
import i1.Modifier
import java.util.Locale
import k2.StringResources_androidKt
import o0.TextKt
import o0.r1_2
import pl.CollectionsKt
import v0.Composer
import v0.ComposerKt
import v0.MutableState
import v0.SnapshotStateKt

/**
 * As a Kotlin object, its fields are built once, in declaration order, on first access.
 * contentLambda reads titleLambda and iconLambda only inside draw, so it does not depend on that
 * order.
 */
internal object ListPreferenceSingletons {
    /**
     * Despite the field name, the text is the platform android.R.string.cancel string. It is
     * upper-cased with Locale.ROOT so the result does not follow the device locale; under Turkish
     * rules, for example, i would otherwise become a dotted capital I.
     */
    val confirmLabelLambda: p_2? =
        ComposableLambdaKt.c(
            591032796,
            false,
            object : p_2 {
                fun draw(
                    `$this$TextButton`: z0_2,
                    `$composer`: Composer,
                    `$changed`: Int,
                ) {
                    // This draw has three arguments, so the early-return test uses the mask 0x11.
                    // $changed 0x10 passes the test and skips if j() holds, while 0 or 0x11 always
                    // draws.
                    if (`$changed` and 0x11 == 0x10 && `$composer`.j()) {
                        `$composer`.L()
                        return
                    }
                    // The early return comes before Q, so no P is owed on that path. On the
                    // drawing path H() is checked again at the end, which pairs Q with P as long
                    // as H() gives the same answer both times.
                    if (ComposerKt.H()) {
                        ComposerKt.Q(
                            591032796,
                            `$changed`,
                            -1,
                            "com.example.preference.ComposableSingletons\$ListPreferenceKt.lambda\$591032796.<anonymous> (ListPreference.kt:156)",
                        )
                    }
                    TextKt.b(
                        StringResources_androidKt.b(
                            android.R.string.cancel,
                            `$composer`,
                            6,
                        ).uppercase(Locale.ROOT),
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
                        `$composer`,
                        0,
                        0,
                        131070,
                    )
                    if (ComposerKt.H()) {
                        ComposerKt.P()
                    }
                }

                // p1 must be a z0_2, p2 a Composer and p3 a Number, or the casts throw
                // ClassCastException. Returning Unit satisfies the Any result type.
                override fun invoke(
                    p1: Any?,
                    p2: Any?,
                    p3: Any?,
                ): Any {
                    draw(
                        p1 as z0_2,
                        p2 as Composer,
                        (p3 as Number).toInt(),
                    )
                    return Unit
                }
            },
        )
    /**
     * The title is a constant string. The composer-position flag passed with it to TextKt.b is
     * 0x6, not the 0 used where the text comes from a resource or from state.
     */
    val titleLambda: o_2? =
        ComposableLambdaKt.c(
            -951517167,
            false,
            object : o_2 {
                fun draw(`$composer`: Composer, `$changed`: Int) {
                    if (`$changed` and 0x3 == 0x2 && `$composer`.j()) {
                        `$composer`.L()
                        return
                    }
                    if (ComposerKt.H()) {
                        ComposerKt.Q(
                            -951517167,
                            `$changed`,
                            -1,
                            "com.example.preference.ComposableSingletons\$ListPreferenceKt.lambda\$-951517167.<anonymous> (ListPreference.kt:270)",
                        )
                    }
                    TextKt.b(
                        "List preference",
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
                        `$composer`,
                        0x6,
                        0,
                        131070,
                    )
                    if (ComposerKt.H()) {
                        ComposerKt.P()
                    }
                }

                override fun invoke(
                    p1: Any?,
                    p2: Any?,
                ): Any {
                    draw(
                        p1 as Composer,
                        (p2 as Number).toInt(),
                    )
                    return Unit
                }
            },
        )
    /**
     * A shared instance that contentLambda hands to ListPreference right after the false argument.
     * Like titleLambda, it is made once and reused by every caller.
     */
    val iconLambda: o_2? =
        ComposableLambdaKt.c(
            -2130514002,
            false,
            object : o_2 {
                fun draw(`$composer`: Composer, `$changed`: Int) {
                    if (`$changed` and 0x3 == 0x2 && `$composer`.j()) {
                        `$composer`.L()
                        return
                    }
                    if (ComposerKt.H()) {
                        ComposerKt.Q(
                            -2130514002,
                            `$changed`,
                            -1,
                            "com.example.preference.ComposableSingletons\$ListPreferenceKt.lambda\$-2130514002.<anonymous> (ListPreference.kt:272)",
                        )
                    }
                    r1_2.b(
                        s0.a_2.a(p0.a_2.c_2.a),
                        null,
                        null,
                        0L,
                        `$composer`,
                        0x30,
                        0xc,
                    )
                    if (ComposerKt.H()) {
                        ComposerKt.P()
                    }
                }

                override fun invoke(
                    p1: Any?,
                    p2: Any?,
                ): Any {
                    draw(
                        p1 as Composer,
                        (p2 as Number).toInt(),
                    )
                    return Unit
                }
            },
        )
    /**
     * The preview body: it owns the selection state and wires the shared title and icon lambdas
     * into ListPreference.
     */
    private val contentLambda: o_2? =
        ComposableLambdaKt.c(
            -60295495,
            false,
            object : o_2 {
                fun draw(`$composer`: Composer, `$changed`: Int) {
                    if (`$changed` and 0x3 == 0x2 && `$composer`.j()) {
                        `$composer`.L()
                        return
                    }
                    if (ComposerKt.H()) {
                        ComposerKt.Q(
                            -60295495,
                            `$changed`,
                            -1,
                            "com.example.preference.ComposableSingletons\$ListPreferenceKt.lambda\$-60295495.<anonymous> (ListPreference.kt:266)",
                        )
                    }
                    // The state is looked up with B() between U(1849434622) and O(). A new
                    // MutableState is created and stored with r(it) only when B() returns the same
                    // object as Composer.Companion.a(); otherwise the object B() returned is
                    // reused, so later draws keep the first state instead of resetting it.
                    `$composer`.U(1849434622)
                    var it: Any? = `$composer`.B()
                    if (it == Composer.Companion.a()) {
                        // The initial value "Alpha" is the first of the three options, so the
                        // preview starts on a listed value.
                        it =
                            SnapshotStateKt.i(
                                "Alpha",
                                null,
                                2,
                                null,
                            )
                        `$composer`.r(it)
                    }
                    val selected =
                        it as MutableState<String>
                    `$composer`.O()
                    // ListPreference gets the same selected object that SelectedValueLambda reads,
                    // so any value written into it is what that text shows on its next draw. The
                    // SelectedValueLambda is wrapped by ComposableLambdaKt.e with the key
                    // 1771454349 and the current composer. Unlike the shared fields, it is
                    // therefore made during composition and captures this pass's selected.
                    ListPreferenceKt.ListPreference(
                        selected,
                        CollectionsKt.n(
                            *arrayOf<String>(
                                "Alpha",
                                "Beta",
                                "Canary",
                            ),
                        ),
                        ListPreferenceSingletons.titleLambda,
                        SizeKt.h(
                            Modifier.Companion,
                            0.0f,
                            1,
                            null,
                        ),
                        false,
                        ListPreferenceSingletons.iconLambda,
                        ComposableLambdaKt.e(
                            1771454349,
                            true,
                            SelectedValueLambda(
                                selected,
                            ),
                            `$composer`,
                            0x36,
                        ),
                        null,
                        null,
                        null,
                        `$composer`,
                        1772982,
                        0x390,
                    )
                    if (ComposerKt.H()) {
                        ComposerKt.P()
                    }
                }

                override fun invoke(
                    p1: Any?,
                    p2: Any?,
                ): Any {
                    draw(
                        p1 as Composer,
                        (p2 as Number).toInt(),
                    )
                    return Unit
                }
            },
        )

    // Shows the currently selected value of the preview list preference.
    private class SelectedValueLambda(
        private val selected: MutableState<String>,
    ) : o_2 {
        // selected is read on every draw that is not skipped, so the text follows the state's
        // current value: "Alpha" at first, then whatever has been stored since.
        fun draw(`$composer`: Composer, `$changed`: Int) {
            if (`$changed` and 0x3 == 0x2 && `$composer`.j()) {
                `$composer`.L()
                return
            }
            if (ComposerKt.H()) {
                ComposerKt.Q(
                    1771454349,
                    `$changed`,
                    -1,
                    "com.example.preference.ComposableSingletons\$ListPreferenceKt.lambda\$-60295495.<anonymous>.<anonymous> (ListPreference.kt:273)",
                )
            }
            TextKt.b(
                selected.getValue_2() as String,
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
                `$composer`,
                0,
                0,
                131070,
            )
            if (ComposerKt.H()) {
                ComposerKt.P()
            }
        }

        // p1 must be a Composer and p2 a Number, or the casts throw ClassCastException. toInt()
        // accepts any boxed numeric type.
        override fun invoke(
            p1: Any?,
            p2: Any?,
        ): Any {
            draw(
                p1 as Composer,
                (p2 as Number).toInt(),
            )
            return Unit
        }
    }
}

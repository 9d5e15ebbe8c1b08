/*
 * Builds a preference dialog on top of f_2.a. The caller's dismiss callback, confirm and dismiss
 * buttons, modifier and icon pass straight through. content is wrapped first in
 * AlertDialogContentLambda and then in ProvideContentColorTextStyle, together with the TextStyle
 * from MaterialTheme.a.c(...).f(). Both functions first fold their arguments into a dirty flag
 * word and skip their body when every argument is flagged unchanged and j() holds. Finally they
 * give l()?.a a lambda that calls the same function again with the arguments it ended up using.
 */
package app.preference.ui

import d1.ComposableLambdaKt
import dm.o_2
import i1.Modifier
import o0.MaterialTheme
import o0.TextKt
import o0.f_2
import o2.TextStyle
import v0.Composer
import v0.ComposerKt
import v0.o2_2
import v0.r2_2
import v0.y_2

// Bits of $default mark omitted arguments; $changed carries the caller's stability flags.
internal fun PreferenceAlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: o_2,
    modifier: Modifier?,
    dismissButton: o_2?,
    content: o_2?,
    icon: o_2?,
    `$composer`: Composer,
    `$changed`: Int,
    `$default`: Int,
) {
    val composer = `$composer`.i(171476233)
    var dirty = `$changed`
    // Each argument owns a three-bit slot above bit 0: 0xe, 0x70, 0x380, 0xe00, 0x7000 and 0x38000
    // in parameter order. An omitted argument writes 0b11 into its slot (6, 0x30, and so on).
    // Otherwise, if the caller left the slot at zero, the D or T result picks 0b10 (4 for slot 0)
    // or 0b01 (2).
    if (`$default` and 1 != 0) {
        dirty = `$changed` or 6
    } else if (`$changed` and 6 == 0) {
        dirty = (if (composer.D(onDismissRequest)) 4 else 2) or `$changed`
    }
    if (`$default` and 2 != 0) {
        dirty = dirty or 0x30
    } else if (`$changed` and 0x30 == 0) {
        dirty = dirty or (if (composer.D(confirmButton)) 32 else 16)
    }
    var currentModifier = modifier
    if (`$default` and 4 != 0) {
        dirty = dirty or 0x180
    } else if (`$changed` and 0x180 == 0) {
        dirty = dirty or (if (composer.T(modifier)) 256 else 128)
    }
    var currentDismissButton = dismissButton
    if (`$default` and 8 != 0) {
        dirty = dirty or 0xc00
    } else if (`$changed` and 0xc00 == 0) {
        dirty = dirty or (if (composer.D(dismissButton)) 2048 else 1024)
    }
    var currentContent = content
    if (`$default` and 0x10 != 0) {
        dirty = dirty or 0x6000
    } else if (`$changed` and 0x6000 == 0) {
        dirty = dirty or (if (composer.D(content)) 16384 else 8192)
    }
    var currentIcon = icon
    if (`$default` and 0x20 != 0) {
        dirty = dirty or 0x30000
    } else if (`$changed` and 0x30000 == 0) {
        dirty = dirty or (if (composer.D(icon)) 131072 else 65536)
    }
    // 0x12493 keeps bit 0 plus the low bit of each slot. With all six slots at 0b01, dirty holds
    // 0x12492 = 74898, and the body is skipped when j() holds. One slot at 0b10, for example
    // onDismissRequest giving 4, or bit 0 set, yields a different value, and the body runs.
    if (dirty and 0x12493 == 74898 && composer.j()) {
        composer.L()
    } else {
        // Defaults are filled in only on the running path. The re-run lambda passes the current*
        // values together with the original $default, so omitted arguments are filled in again on
        // that call.
        if (`$default` and 4 != 0) {
            currentModifier = Modifier.Companion
        }
        if (`$default` and 8 != 0) {
            currentDismissButton = null
        }
        if (`$default` and 0x10 != 0) {
            currentContent = null
        }
        if (`$default` and 0x20 != 0) {
            currentIcon = null
        }
        if (ComposerKt.H()) {
            ComposerKt.Q(
                171476233,
                dirty,
                -1,
                "com.example.preference.PreferenceAlertDialog (PreferenceAlertDialog.kt:22)",
            )
        }
        val title = currentContent
        // Slots 0 to 3 and 5 of dirty are passed through unchanged, because f_2.a takes this
        // function's parameters in those same positions. Slot 4 is forced to 0x6000, the value
        // written above for an omitted content, because that position now holds the wrapper lambda
        // rather than content.
        f_2.a(
            onDismissRequest,
            confirmButton,
            currentModifier,
            currentDismissButton,
            ComposableLambdaKt.e(
                -1060458338,
                true,
                object : o_2 {
                    // The usual two-argument early return: flags 2 may skip when j() holds, and 0
                    // or 3 always draw.
                    fun draw(`$composer`: Composer, `$changed`: Int) {
                        if (`$changed` and 0x3 == 0x2 && `$composer`.j()) {
                            `$composer`.L()
                            return
                        }
                        if (ComposerKt.H()) {
                            ComposerKt.Q(
                                -1060458338,
                                `$changed`,
                                -1,
                                "com.example.preference.PreferenceAlertDialog.<anonymous> (PreferenceAlertDialog.kt:29)",
                            )
                        }
                        // A new AlertDialogContentLambda is made on each pass. It is handed to
                        // ComposableLambdaKt.e with the key -141091305, the same key that class
                        // passes to its own Q call.
                        ProvideContentColorTextStyle(
                            MaterialTheme.a.c(`$composer`, MaterialTheme.b).f(),
                            ComposableLambdaKt.e(
                                -141091305,
                                true,
                                AlertDialogContentLambda(title),
                                `$composer`,
                                54,
                            ),
                            `$composer`,
                            48,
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
                composer,
                54,
            ),
            currentIcon,
            null,
            0L,
            0L,
            null,
            composer,
            (dirty and 0xe) or 0x6000 or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00) or (dirty and 0x70000),
            960,
        )
        if (ComposerKt.H()) {
            ComposerKt.P()
        }
    }
    // Re-run with the same arguments when recomposition is requested.
    composer.l()?.a { nextComposer, _ ->
        PreferenceAlertDialog(
            onDismissRequest,
            confirmButton,
            currentModifier,
            currentDismissButton,
            currentContent,
            currentIcon,
            nextComposer,
            r2_2.a(`$changed` or 1),
            `$default`,
        )
    }
}

/**
 * The same flag scheme with two arguments. textColor sits in slot 0x6 and is checked with T;
 * content sits in slot 0x30 and is checked with D. There are no defaults, so both slots are always
 * derived from $changed or from those checks.
 */
private fun ProvideContentColorTextStyle(
    textColor: TextStyle,
    content: o_2,
    `$composer`: Composer,
    `$changed`: Int,
) {
    val composer = `$composer`.i(1669576797)
    var dirty = `$changed`
    if (`$changed` and 6 == 0) {
        dirty = (if (composer.T(textColor)) 4 else 2) or `$changed`
    }
    if (`$changed` and 0x30 == 0) {
        dirty = dirty or (if (composer.D(content)) 32 else 16)
    }
    // Both slots at 0b01 with bit 0 clear gives dirty 0x12, which equals 18 under the mask 0x13,
    // and may skip. dirty 0x14 (textColor flagged changed) masks to 0x10, so the body runs.
    if (dirty and 0x13 == 18 && composer.j()) {
        composer.L()
    } else {
        if (ComposerKt.H()) {
            ComposerKt.Q(
                1669576797,
                dirty,
                -1,
                "com.example.preference.ProvideContentColorTextStyle (PreferenceAlertDialog.kt:50)",
            )
        }
        // textColor is not used directly: it goes through J together with the value read for
        // TextKt.e(), and the J result is what gets paired with TextKt.e() below.
        val textStyle =
            (composer.f(TextKt.e()) as TextStyle).J(textColor)
        // Only content's slot (0x70) is forwarded. It lines up because content is the second
        // argument both here and in y_2.a.
        y_2.a(
            TextKt.e().d(textStyle),
            content,
            composer,
            dirty and 0x70 or o2_2.i,
        )
        if (ComposerKt.H()) {
            ComposerKt.P()
        }
    }
    // With no defaults to restore, the re-run passes the original arguments unchanged, with bit 0
    // set on $changed before r2_2.a.
    composer.l()?.a { nextComposer, _ ->
        ProvideContentColorTextStyle(
            textColor,
            content,
            nextComposer,
            r2_2.a(`$changed` or 1),
        )
    }
}

package ui.cell.composables

import i1.j_2

import ni.b_2
import ni.h_2

import o0.a4_2
import o0.w1_2

import o2.u0_2

import t2.b0_2

import v0.n_2
import v0.q_2
import v0.r2_2

import z2.u_2

/**
 * Two-line text label at 12 sp with 1.4 line height, its font taken from composer.f(h_2.n()).
 * defaults bit 1 marks label as omitted, bit 2 marks modifier as omitted.
 */
fun NetworkInfoLabelText(
    label: String,
    modifier: j_2?,
    composer: n_2,
    changedFlags: Int,
    defaults: Int
) {
    val composer = composer.i(701434102)
    var changed: Int
    // Bits 1-2 of the flags describe label: 4 means changed, 2 means unchanged, 6 means the
    // caller's value is used without comparing.
    if (defaults and 1 != 0) {
        changed = changedFlags or 6
    } else if (changedFlags and 6 == 0) {
        changed = changedFlags or if (composer.T(label)) 4 else 2
    } else {
        changed = changedFlags
    }
    val modifierIsDefault = defaults and 2
    var modifier = modifier
    if (modifierIsDefault != 0) {
        // Bits 4-5 describe modifier the same way: 32 changed, 16 unchanged, 0x30 when the default
        // is used.
        changed = changed or 0x30
    } else if (changedFlags and 0x30 == 0) {
        changed = changed or if (composer.T(modifier)) 32 else 16
    }
    // Masking with 0x13 keeps both "unchanged" bits and bit 0; 18 means nothing changed and no
    // forced run, so the body is skipped when the composer allows it.
    if (changed and 0x13 == 18 && composer.j()) {
        composer.L()
    } else {
        if (modifierIsDefault != 0) {
            // The default modifier is filled in only on a real run, so a skipped pass keeps the
            // null argument.
            modifier = j_2.a_5
        }
        if (q_2.H()) {
            q_2.Q(701434102, changed, -1, "com.dalvavel.netmonitor.ui.cell.composables.NetworkInfoLabelText (NetworkInfoLabelText.kt:18)")
        }
        val fonts = composer.f(h_2.n()) as b_2
        a4_2.b(
            label, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, u_2.a.b(), false, 1, 0, null,
            u0_2.L(
                composer.f(a4_2.e()) as u0_2, w1_2.a.a(composer, w1_2.b).i(), b3.y_2.f(12), b0_2.c.e(), null, null,
                fonts.f(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, b3.y_2.c(1.4), null,
                z2.h_2(z2.h_2.a_2.a.a(), z2.h_2.c_2.a.b(), null), 0, 0, null, null, 16121816, null
            ),
            composer,
            changed and 0x7e,
            3120,
            55292
        )
        if (q_2.H()) {
            q_2.P()
        }
    }
    val endRestartGroup = composer.l()
    if (endRestartGroup != null) {
        val restartModifier = modifier
        // The restart lambda reuses the original changedFlags and defaults, not the computed ones.
        endRestartGroup.a { restartComposer: n_2, restartFlags: Int ->
            restartNetworkInfoLabelText(label, restartModifier, changedFlags, defaults, restartComposer, restartFlags)
        }
    }
}

// Re-runs the composable when its restart scope is invalidated.
private fun restartNetworkInfoLabelText(
    label: String,
    modifier: j_2?,
    changedFlags: Int,
    defaults: Int,
    composer: n_2,
    restartFlags: Int
): ol.j0_2 {
    // Setting bit 0 forces the body to run again instead of being skipped.
    NetworkInfoLabelText(label, modifier, composer, r2_2.a(changedFlags or 1), defaults)
    return ol.j0_2.a
}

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
 * Same layout as NetworkInfoLabelText, differing only in the b0_2.c.b() value in the style.
 * defaults bit 1 omits value, bit 2 omits modifier.
 */
fun NetworkInfoValueText(
    value: String,
    modifier: j_2?,
    composer: n_2,
    changedFlags: Int,
    defaults: Int
) {
    val composer = composer.i(-765426538)
    var changed: Int
    if (defaults and 1 != 0) {
        changed = changedFlags or 6
    } else if (changedFlags and 6 == 0) {
        // 4 marks value as changed, 2 as unchanged; 6 skips the comparison.
        changed = changedFlags or if (composer.T(value)) 4 else 2
    } else {
        changed = changedFlags
    }
    val modifierIsDefault = defaults and 2
    var modifier = modifier
    if (modifierIsDefault != 0) {
        changed = changed or 0x30
    } else if (changedFlags and 0x30 == 0) {
        changed = changed or if (composer.T(modifier)) 32 else 16
    }
    // 18 under mask 0x13 means value and modifier are both unchanged and no forced run, so the
    // body may be skipped.
    if (changed and 0x13 == 18 && composer.j()) {
        composer.L()
    } else {
        if (modifierIsDefault != 0) {
            modifier = j_2.a_5
        }
        if (q_2.H()) {
            q_2.Q(-765426538, changed, -1, "com.dalvavel.netmonitor.ui.cell.composables.NetworkInfoValueText (NetworkInfoValueText.kt:18)")
        }
        val fonts = composer.f(h_2.n()) as b_2
        a4_2.b(
            value, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, u_2.a.b(), false, 1, 0, null,
            u0_2.L(
                composer.f(a4_2.e()) as u0_2, w1_2.a.a(composer, w1_2.b).i(), b3.y_2.f(12), b0_2.c.b(), null, null,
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
        endRestartGroup.a { restartComposer: n_2, restartFlags: Int ->
            restartNetworkInfoValueText(value, restartModifier, changedFlags, defaults, restartComposer, restartFlags)
        }
    }
}

// Re-runs the composable when its restart scope is invalidated.
private fun restartNetworkInfoValueText(
    value: String,
    modifier: j_2?,
    changedFlags: Int,
    defaults: Int,
    composer: n_2,
    restartFlags: Int
): ol.j0_2 {
    // Bit 0 forces a full run on restart.
    NetworkInfoValueText(value, modifier, composer, r2_2.a(changedFlags or 1), defaults)
    return ol.j0_2.a
}

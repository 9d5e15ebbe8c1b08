/*
 * Renders the icon label for an integer list row as a standalone two-argument composable body
 * whose state comes from its creator. Each run that is not skipped reads the state and passes the
 * intAltIconLabel string to a4_2.b inside a keyed replaceable group. When tracing is active, a
 * trace event brackets that work.
 */
package ui.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import app.ads.StringResources
import o0.a4_2
import v0.v1_2

class IntValueListItemAltIcon(
    private val state: v1_2,
) : Function2<Any?, Any?, Any> {
    /**
     * Unpacks the untyped composer and flags; a wrong argument type throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        render(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }

    fun render(
        composer: Composer,
        changed: Int,
    ) {
        // The flags masked with 0b0011 are xored with 2: changed = 2 with a skipping composer
        // keeps the earlier output, and any other low-bit value redraws the label.
        if ((changed and 0b0011 xor 2) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1501873153,
                    changed,
                    -1,
                    "com.dalvavel.preference.listPreference.<anonymous>.<anonymous> (ListPreference.kt:69)"
                )
            }
            // The read happens while the body runs, so the state's current value is used rather
            // than one fixed when the object was built.
            val value = state.getValue_2() as Int?
            composer.startReplaceableGroup(1227685094)
            a4_2.b(
                stringResource(StringResources.intAltIconLabel, composer, 0),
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
                131070
            )
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

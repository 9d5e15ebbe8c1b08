/*
 * Adapts a three-argument callback into a two-argument composable body for a leading slot. Each
 * run that is not skipped reads the current value from the state field and passes it, the composer
 * and 0 to function3Callback. When tracing is active, trace events bracket the call.
 */
package ui.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import v0.v1_2

class IntValueListItemAltLeading(
    private val function3Callback: Function3<Any?, Any?, Any?, Any?>,
    private val state: v1_2,
) : Function2<Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        render(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }

    fun render(
        composer: Composer,
        changed: Int,
    ) {
        // With changed = 2 and a skipping composer, the previous output is reused; any other
        // low-bit pattern calls the callback again.
        if ((changed and 0b0011 xor 2) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -13555052,
                    changed,
                    -1,
                    "com.dalvavel.preference.listPreference.<anonymous>.<anonymous>.<anonymous> (ListPreference.kt:72)"
                )
            }
            function3Callback.invoke(state.getValue_2(), composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

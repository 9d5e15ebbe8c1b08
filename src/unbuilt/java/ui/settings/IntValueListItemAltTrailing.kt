/*
 * Adapts a three-argument callback into a two-argument composable body for a trailing slot. When
 * it is not skipped, it reads the state field at run time and forwards that value, the composer
 * and 0 to function3Callback.
 */
package ui.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import v0.v1_2

class IntValueListItemAltTrailing(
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
        // (changed and 3) xor 2 is zero only for changed = 2, the one case where a skipping
        // composer may keep the earlier output.
        if ((changed and 0b0011 xor 2) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    718620403,
                    changed,
                    -1,
                    "com.dalvavel.preference.listPreference.<anonymous>.<anonymous>.<anonymous> (ListPreference.kt:73)"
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

/*
 * Renders the first tab page body: invoke forwards to render, which skips work when the composer
 * allows it. While tracing is on, render brackets the body with trace events, and it shows
 * CellConfigureScreen with a modifier obtained from k1_2.a.
 */
package ui.home.composables

import a0.k1_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import ah.CellConfigureScreen

internal object TabPageContentLambda1 : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        render(
            scope,
            composer,
            changed
        )
    }

    fun render(scope: ColumnScope, composer: Composer, changed: Int) {
        // This path skips only when the masked changed bits equal 16 and the composer is skipping.
        // For example, changed 16 masks to 16 and may skip, while changed 17 masks to 17 and
        // forces a render.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -370606922,
                changed,
                -1,
                "com.example.netmonitor.ui.home.composables.ComposableSingletons\$HomeTabPageContentKt.lambda\$-370606922.<anonymous> (HomeTabPageContent.kt:189)"
            )
        }
        CellConfigureScreen(
            k1_2.a(Modifier),
            null,
            composer,
            0,
            2
        )
        // This closes the trace section opened above; because both checks read isTraceInProgress,
        // the start and end calls stay paired.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}

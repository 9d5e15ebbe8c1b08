/*
 * Renders the second tab page body: invoke forwards to render, which skips work when the composer
 * allows it. While tracing is on, render brackets the body with trace events, and it shows
 * logConfigureScreen with a modifier obtained from k1_2.a.
 */
package ui.home.composables

import a0.k1_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.logs.logConfigureScreen

internal object TabPageContentLambda2 : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        render(
            scope,
            composer,
            changed
        )
    }

    fun render(scope: ColumnScope, composer: Composer, changed: Int) {
        // This path skips only when the masked changed bits equal 16 and the composer is skipping.
        // For example, changed 16 masks to 16 and may skip, while changed 1 masks to 1 and forces
        // a render.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1577123511,
                changed,
                -1,
                "com.example.netmonitor.ui.home.composables.ComposableSingletons\$HomeTabPageContentKt.lambda\$1577123511.<anonymous> (HomeTabPageContent.kt:257)"
            )
        }
        logConfigureScreen(
            k1_2.a(Modifier),
            null,
            composer,
            0,
            2
        )
        // This ends the trace section begun above; the same isTraceInProgress check guards both
        // ends so they stay paired.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}

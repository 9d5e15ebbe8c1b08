/*
 * Draws the search icon button as a composable lambda holding onClick; invoke only passes the
 * composer and change flags to content, which either skips or emits the button between optional
 * trace markers.
 */
package app.velmenex

import o0.IconButtonKt
import v0.Composer
import v0.ComposerKt

private class IconButtonContent(
    private val onClick: () -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        content(p1, p2)
    }

    fun content(
        composer: Composer,
        i: Int,
    ) {
        // When the low two change bits equal 2 and the composer is skipping, nothing is emitted
        // and the previous group is kept.
        if (i and 0x3 == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    610126763,
                    i,
                    -1,
                    "com.dalvavel.netmonitor.ui.velmenex.VelmeNexScreen.<anonymous>.<anonymous> (VelmeNexScreen.kt:112)",
                )
            }
            IconButtonKt.IconButton(
                onClick,
                null,
                false,
                null,
                SearchComposables.icon,
                composer,
                0x6000,
                0xe,
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}

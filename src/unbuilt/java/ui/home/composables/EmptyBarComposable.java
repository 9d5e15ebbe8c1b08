/*
 * Composable body for the lambda keyed 2030480481 that emits nothing. render only wraps itself in
 * trace events or skips to the group end, and invoke adapts the Function2 arguments to it.
 */
package ui.home.composables;

import base.Unit;

import functions.Function2;

import runtime.Composer;
import runtime.ComposerKt2;

final class EmptyBarComposable implements Function2 {
    public static final EmptyBarComposable instance = new EmptyBarComposable();

    public EmptyBarComposable() {
    }

    public void render(Composer $composer, int $changed) {
        // Same skip test as the other bodies: only low bits equal to 2 together with a skipping
        // composer lead to skipToGroupEnd.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt2.isTraceInProgress()) {
                ComposerKt2.traceEventStart(2030480481, $changed, -1, "com.dalvavel.netmonitor.ui.home.composables.ComposableSingletons$HomeBottomAppBarKt.lambda$2030480481.<anonymous> (HomeBottomAppBar.kt:54)");
            }

            if (ComposerKt2.isTraceInProgress()) {
                ComposerKt2.traceEventEnd();
                return;
            }
            return;
        }
        $composer.skipToGroupEnd();
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}

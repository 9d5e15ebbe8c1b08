/*
 * Composable body for the navigation-rail lambda that draws the default vector icon from Icons.
 * invoke unboxes the flags and calls render, which wraps drawing in trace events while a trace is
 * in progress.
 */
package ui.home.composables;

import base.Unit;

import functions.Function2;

import iconvectors.IconVectors;

import icons.Icons;

import material.Icon;

import runtime.Composer;
import runtime.ComposerKt2;

final class NavigationRailIconComposable implements Function2 {

    public static final NavigationRailIconComposable instance = new NavigationRailIconComposable();

    public NavigationRailIconComposable() {
    }

    public void render(Composer $composer, int $changed) {
        // Skips only when the low two bits of $changed equal 2 and the composer is skipping. For
        // example, 2 jumps to the group end, while 4 (4 & 3 = 0) draws.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt2.isTraceInProgress()) {
                ComposerKt2.traceEventStart(-1756076290, $changed, -1, "com.dalvavel.netmonitor.ui.home.composables.ComposableSingletons$HomeNavigationRailKt.lambda$-1756076290.<anonymous> (HomeNavigationRail.kt:66)");
            }

            Icon.vectorIcon(IconVectors.vector(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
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
        // Casts the untyped arguments; a second argument that is not a Number throws
        // ClassCastException.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}

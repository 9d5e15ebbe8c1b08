/*
 * Composable body for the lambda keyed -510677951 that draws DrawableIds.navIcon through a painter
 * resource, passing ColorKt.Companion.defaultTint() as the fourth argument. invoke unboxes the
 * flags and delegates to render.
 */
package ui.home.composables;

import base.Unit;

import functions.Function2;

import graphics.ColorKt;

import material.Icon;

import painting.IconResource;

import app.ads.DrawableIds;

import runtime.Composer;
import runtime.ComposerKt2;

final class NavIconComposable implements Function2 {
    public static final NavIconComposable instance = new NavIconComposable();

    private NavIconComposable(){

    }

    public void render(Composer $composer, int $changed) {
        // Skips only when $changed & 3 equals 2 and the composer is skipping. For example,
        // $changed 2 with skipping on jumps to the group end, while 1 draws.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt2.isTraceInProgress()) {
                ComposerKt2.traceEventStart(-510677951, $changed, -1, "com.dalvavel.netmonitor.ui.home.composables.ComposableSingletons$HomeBottomAppBarKt.lambda$-510677951.<anonymous> (HomeBottomAppBar.kt:82)");
            }

            // painterResource gets the current composer, so it must be called inside render rather
            // than stored ahead of time.
            Icon.painterIcon(IconResource.painterResource(DrawableIds.navIcon, $composer, 0), null, null, ColorKt.Companion.defaultTint(), $composer, 3120, 4);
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

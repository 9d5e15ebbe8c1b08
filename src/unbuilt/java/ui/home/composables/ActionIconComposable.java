/*
 * Composable body that draws the default vector icon from Icons, used as a singleton Function2 by
 * the lambda that BottomAppBarComposables builds under the same key. invoke unboxes the change
 * flags and calls render, which skips its work when the composer allows it.
 */
package ui.home.composables;

import base.Unit;

import functions.Function2;

import iconvectors.IconVectors;

import icons.Icons;

import material.Icon;

import runtime.Composer;
import runtime.ComposerKt2;

final class ActionIconComposable implements Function2 {
    public static final ActionIconComposable instance = new ActionIconComposable();

    private ActionIconComposable(){
    }

    public void render(Composer $composer, int $changed) {
        // Skips only when the low two bits of $changed equal 2 and the composer is skipping. For
        // example, 6 & 3 = 2 jumps to the group end, while 0 always draws.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt2.isTraceInProgress()) {
                ComposerKt2.traceEventStart(-1195049802, $changed, -1, "com.dalvavel.netmonitor.ui.home.composables.ComposableSingletons$HomeBottomAppBarKt.lambda$-1195049802.<anonymous> (HomeBottomAppBar.kt:92)");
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

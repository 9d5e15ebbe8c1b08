/*
 * Singleton composable body that draws the log-configure icon. ThemeColors wraps INSTANCE under
 * key -124328336, the same id used in its trace event, and SurfaceLambda renders that wrapper as
 * surface content.
 */
package app.logs;

import functions.Function2;

import kotlin.Unit;

import runtime.Composer;

import runtime.ComposerKt;

final class IconLambda implements Function2 {
    public static final IconLambda INSTANCE = new IconLambda();

    IconLambda() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void content(Composer composer, int changed) {
        // Draws unless the low two bits of changed equal 2 and the composer is skipping; for
        // example, changed = 2 while skipping jumps to the group end.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-124328336, changed, -1, "com.dalvavel.netmonitor.ui.log.configure.ComposableSingletons$LogConfigureScreenKt.lambda$-124328336.<anonymous> (LogConfigureScreen.kt:34)");
            }
            LogConfigureScreenKt.LogConfigureIcon(null, null, composer, 0, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}

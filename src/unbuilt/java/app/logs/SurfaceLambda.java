/*
 * Singleton composable body that draws a Surface whose content is ThemeColors' icon lambda.
 * ThemeColors wraps it under key -1616768980, matching its trace id.
 */
package app.logs;

import material.SurfaceKt;

import functions.Function2;

import kotlin.Unit;

import runtime.Composer;

import runtime.ComposerKt;

final class SurfaceLambda implements Function2 {
    public static final SurfaceLambda INSTANCE = new SurfaceLambda();

    SurfaceLambda() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void content(Composer composer, int changed) {
        // Same skip rule as the other lambdas: with changed = 2 and a skipping composer, nothing
        // is redrawn.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1616768980, changed, -1, "com.dalvavel.netmonitor.ui.log.configure.ComposableSingletons$LogConfigureScreenKt.lambda$-1616768980.<anonymous> (LogConfigureScreen.kt:33)");
            }
            // Only the content argument is supplied, read from ThemeColors at draw time, so the
            // surface's content is the IconLambda body.
            SurfaceKt.Surface(null, null, 0L, 0L, null, 0.0f, ThemeColors.INSTANCE.getIconLambda(), composer, 1572864, 63);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}

/*
 * Singleton composable body that shows the log-configure title resource as Text. ThemeColors wraps
 * it under key 717680299 and hands it out through getTitleTextLambda.
 */
package app.logs;

import app.ads.StringResources;

import functions.Function2;

import res.StringResources_androidKt;

import material.TextKt;

import kotlin.Unit;

import runtime.Composer;

import runtime.ComposerKt;

final class TitleTextLambda implements Function2 {
    public static final TitleTextLambda INSTANCE = new TitleTextLambda();

    TitleTextLambda() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void content(Composer composer, int changed) {
        // With changed = 2 and a skipping composer the group is skipped; changed = 0, or any call
        // while not skipping, draws the title.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(717680299, changed, -1, "com.dalvavel.netmonitor.ui.log.configure.ComposableSingletons$LogConfigureScreenKt.lambda$717680299.<anonymous> (LogConfigureScreen.kt:73)");
            }
            // Apart from the resource id, this call matches TextLambda's, so both texts share the
            // same default styling.
            TextKt.Text(StringResources_androidKt.stringResource(StringResources.logConfigureTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}

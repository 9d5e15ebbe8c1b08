/*
 * A singleton two-argument function that Compose calls with a composer and a change mask. Content
 * looks up the search_by_parameters_title string resource through the composer and passes it to
 * TextKt.b. It passes 0L in the slot where the range labels pass TextUnitKt.f(12).
 * SearchComposables wraps INSTANCE under key 488258280, the same key used for tracing.
 */
package app.velmenex;

import app.ads.StringResources;

import dm.Function2;

import k2.StringResources_androidKt;

import o0.TextKt;

import ol.Unit;

import v0.Composer;
import v0.ComposerKt;

final class TitleComposable implements Function2 {

    public static final TitleComposable INSTANCE = new TitleComposable();

    public final void Content(Composer composer, int changed) {
        // When the low two bits of changed are exactly 2 and the composer allows skipping, both
        // the resource lookup and the call are skipped.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(488258280, changed, -1, "com.dalvavel.netmonitor.ui.velmenex.ComposableSingletons$VelmeNexScreenKt.lambda$488258280.<anonymous> (VelmeNexScreen.kt:108)");
        }
        // The resource is looked up again on each run of Content, not cached.
        TextKt.b(
                StringResources_androidKt.stringResource(StringResources.search_by_parameters_title, composer, 0),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070
        );
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object object) {
        // Unboxes the mask and returns Unit so the object fits Function2.
        this.Content((Composer)obj, ((Number)object).intValue());
        return Unit.INSTANCE;
    }
}

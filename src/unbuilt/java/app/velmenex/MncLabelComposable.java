/*
 * A singleton two-argument function that Compose calls with a composer and a change mask. Content
 * builds "MNC [first-last]" from the MNC range in CellInfoHolder.Companion and passes it, with the
 * composer, to TextKt.b. SearchComposables wraps INSTANCE under key -1227564988, which matches the
 * trace key here.
 */
package app.velmenex;

import b3.TextUnitKt;

import dm.Function2;

import o0.TextKt;

import ol.Unit;

import qe.CellInfoHolder;

import v0.Composer;
import v0.ComposerKt;

final class MncLabelComposable implements Function2 {

    public static final MncLabelComposable INSTANCE = new MncLabelComposable();

    public final void Content(Composer composer, int changed) {
        // When changed & 3 equals 2 and the composer is skipping, the body is skipped. For
        // example, changed 2 skips, while changed 3 runs the body.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1227564988, changed, -1, "com.dalvavel.netmonitor.ui.velmenex.ComposableSingletons$VelmeNexScreenKt.lambda$-1227564988.<anonymous> (VelmeNexScreen.kt:390)");
        }
        CellInfoHolder.Companion info = CellInfoHolder.Companion;
        // The bounds are read on each run, so a range with first 0 and last 5 yields "MNC [0-5]".
        TextKt.b("MNC [" + info.getMncRange().getFirst() + "-" + info.getMncRange().getLast() + "]", null, 0L, TextUnitKt.f(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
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

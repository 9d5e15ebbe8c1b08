/*
 * A singleton two-argument function that Compose calls with a composer and a change mask. Content
 * builds the label "CID [first-last]" from the CID range in CellInfoHolder.Companion and passes
 * it, with the composer, to TextKt.b. SearchComposables wraps INSTANCE under key -1990349907, the
 * same key used for tracing here.
 */
package app.velmenex;

import b3.TextUnitKt;

import dm.Function2;

import o0.TextKt;

import ol.Unit;

import qe.CellInfoHolder;

import v0.Composer;
import v0.ComposerKt;

final class CidLabelComposable implements Function2 {

    public static final CidLabelComposable INSTANCE = new CidLabelComposable();

    public final void Content(Composer composer, int changed) {
        // When the low two bits of changed are exactly 2 and the composer allows skipping, the
        // body is skipped. For example, changed 6 gives 6 & 3 = 2 and skips, while changed 1 runs
        // the body.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1990349907, changed, -1, "com.dalvavel.netmonitor.ui.velmenex.ComposableSingletons$VelmeNexScreenKt.lambda$-1990349907.<anonymous> (VelmeNexScreen.kt:430)");
        }
        CellInfoHolder.Companion info = CellInfoHolder.Companion;
        // The range is read on each run, so a range with first 10 and last 20 yields "CID
        // [10-20]".
        TextKt.b("CID [" + info.getCidRange().getFirst() + "-" + info.getCidRange().getLast() + "]", null, 0L, TextUnitKt.f(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Unboxes the mask from a Number, runs Content and returns Unit, which gives the object the
     * Function2 shape.
     */
    @Override
    public Object invoke(Object obj, Object object) {
        this.Content((Composer)obj, ((Number)object).intValue());
        return Unit.INSTANCE;
    }
}

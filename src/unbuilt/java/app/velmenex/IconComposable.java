/*
 * A singleton two-argument function that Compose calls with a composer and a change mask. Content
 * builds an argument through the r0 and p0 helpers and passes it, with the composer, to IconKt.b.
 * SearchComposables wraps INSTANCE under key 1659993671, the same key used for tracing here.
 */
package app.velmenex;

import dm.Function2;

import o0.IconKt;

import ol.Unit;

import v0.Composer;
import v0.ComposerKt;

final class IconComposable implements Function2 {

    public static final IconComposable INSTANCE = new IconComposable();

    public final void Content(Composer composer, int changed) {
        // The body is skipped only when changed & 3 equals 2 and the composer is skipping. For
        // example, a mask of 2 or 6 qualifies.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1659993671, changed, -1, "com.dalvavel.netmonitor.ui.velmenex.ComposableSingletons$VelmeNexScreenKt.lambda$1659993671.<anonymous> (VelmeNexScreen.kt:113)");
        }
        IconKt.b(
                r0.a_2.a(p0.a_2.a.a()),
                null,
                null,
                0L,
                composer,
                48,
                12
        );
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object object) {
        // Casts the first argument to Composer and unboxes the mask before calling Content.
        this.Content((Composer)obj, ((Number)object).intValue());
        return Unit.INSTANCE;
    }
}

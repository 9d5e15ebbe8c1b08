/*
 * Builds and holds, once per process, the composable content blocks for the rate-app dialog: a
 * title text, a title wrapper and three button labels. Each private content object casts the raw
 * arguments from its invoke into a Composer, a change mask and, for buttons, a RowScope. It then
 * either skips its group or emits its text between a trace start and end. The title wrapper asks
 * the singleton for the title text block at draw time, so the two title fields work as a pair.
 */
package app.launch

import a0.RowScope
import app.ads.StringResources
import androidx.compose.foundation.layout.PaddingKt
import b3.Dp
import d1.ComposableLambdaKt
import dm.ComposableContent
import dm.ComposableScopedContent
import i1.Modifier
import k2.StringResources_androidKt
import o0.MaterialTheme
import o0.TextKt
import v0.Composer
import v0.ComposerKt

/**
 * Кэшированные composable-лямбды диалога оценки приложения.
 */
object RateAppDialogSingletons {
    /**
     * Created when the singleton is first accessed; the key 200385484 is the same one that
     * TitleTextContent passes to traceEventStart.
     */
    private var titleText: ComposableContent =
        ComposableLambdaKt.composableLambdaInstance(200385484, false, TitleTextContent)

    /**
     * Its content object reads titleText through getTitleText during composition, so that field
     * must already be initialised, which the singleton's initialiser guarantees.
     */
    private var title: ComposableContent =
        ComposableLambdaKt.composableLambdaInstance(-499712357, false, TitleContent)

    /**
     * The three button blocks take a RowScope before the Composer, so they use the three-argument
     * ComposableScopedContent instead of ComposableContent.
     */
    private var primaryButton: ComposableScopedContent =
        ComposableLambdaKt.composableLambdaInstance(2106882749, false, PrimaryButtonContent)

    private var secondaryButton: ComposableScopedContent =
        ComposableLambdaKt.composableLambdaInstance(-2101140236, false, SecondaryButtonContent)

    private var tertiaryButton: ComposableScopedContent =
        ComposableLambdaKt.composableLambdaInstance(59416309, false, TertiaryButtonContent)

    /**
     * Each getter returns the one stored instance, so repeated calls give the same object.
     */
    fun getTitleText(): ComposableContent {
        return titleText
    }

    fun getTitle(): ComposableContent {
        return title
    }

    fun getSecondaryButton(): ComposableScopedContent {
        return secondaryButton
    }

    fun getPrimaryButton(): ComposableScopedContent {
        return primaryButton
    }

    fun getTertiaryButton(): ComposableScopedContent {
        return tertiaryButton
    }
}

private object TitleTextContent : ComposableContent {
    fun content(composer: Composer, changed: Int) {
        // Skips only when the low two bits equal 2 and the composer is skipping: changed = 2 gives
        // 2 and 3 = 2, so the body is skipped; changed = 3 gives 3, so it runs.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(200385484, changed, -1, "com.dalvavel.netmonitor.ui.main.ComposableSingletons\$RateAppAlertDialogKt.lambda\$200385484.<anonymous> (RateAppAlertDialog.kt:39)")
        }
        // The title string comes from the StringResources.rateAppTitle resource id, resolved with
        // the current composer.
        val text = StringResources_androidKt.stringResource(StringResources.rateAppTitle, composer, 0)
        val modifier = Modifier.Companion
        // The same 24f value feeds all three Dp.h calls, while 0.0f is passed in the fourth slot.
        val padding = 24f
        val start = Dp.h(padding)
        val end = Dp.h(padding)
        TextKt.b(text, PaddingKt.m(modifier, start, Dp.h(padding), end, 0.0f, 8, null), 0L, 0L, null, null,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Casts the first argument to Composer and the second to Number; any other argument types
     * throw ClassCastException before any content is emitted.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        content(o as Composer, (o1 as Number).toInt())
        return Unit
    }
}

private object TitleContent : ComposableContent {
    fun content(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-499712357, changed, -1, "com.dalvavel.netmonitor.ui.main.ComposableSingletons\$RateAppAlertDialogKt.lambda\$-499712357.<anonymous> (RateAppAlertDialog.kt:38)")
        }
        // The title block does not read a string itself; it hands the titleText block from the
        // singleton to TextKt.a.
        TextKt.a(MaterialTheme.INSTANCE.c(composer, MaterialTheme.`$stable`).b(), RateAppDialogSingletons.getTitleText(), composer, 48)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        content(o as Composer, (o1 as Number).toInt())
        return Unit
    }
}

private object PrimaryButtonContent : ComposableScopedContent {
    fun content(scope: RowScope, composer: Composer, changed: Int) {
        // Button masks test bits 0x11: changed = 16 gives 16 and 17 = 16, so the body is skipped
        // if the composer is skipping; changed = 17 gives 17, so it always runs.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2106882749, changed, -1, "com.dalvavel.netmonitor.ui.main.ComposableSingletons\$RateAppAlertDialogKt.lambda\$2106882749.<anonymous> (RateAppAlertDialog.kt:58)")
        }
        // Kotlin's uppercase() uses the invariant locale, so the label's case change does not
        // depend on the device locale.
        val text = StringResources_androidKt.stringResource(StringResources.rateAppPrimaryButton, composer, 0).uppercase()
        TextKt.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * The arguments arrive in the order scope, composer, mask; the scope is passed on but never
     * read by content.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        content(o as RowScope, o1 as Composer, (o2 as Number).toInt())
        return Unit
    }
}

private object SecondaryButtonContent : ComposableScopedContent {
    fun content(scope: RowScope, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2101140236, changed, -1, "com.dalvavel.netmonitor.ui.main.ComposableSingletons\$RateAppAlertDialogKt.lambda\$-2101140236.<anonymous> (RateAppAlertDialog.kt:61)")
        }
        // Same flow as the primary button, with the rateAppSecondaryButton resource.
        val text = StringResources_androidKt.stringResource(StringResources.rateAppSecondaryButton, composer, 0).uppercase()
        TextKt.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        content(o as RowScope, o1 as Composer, (o2 as Number).toInt())
        return Unit
    }
}

private object TertiaryButtonContent : ComposableScopedContent {
    fun content(scope: RowScope, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(59416309, changed, -1, "com.dalvavel.netmonitor.ui.main.ComposableSingletons\$RateAppAlertDialogKt.lambda\$59416309.<anonymous> (RateAppAlertDialog.kt:64)")
        }
        // Same flow as the primary button, with the rateAppTertiaryButton resource.
        val text = StringResources_androidKt.stringResource(StringResources.rateAppTertiaryButton, composer, 0).uppercase()
        TextKt.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        content(o as RowScope, o1 as Composer, (o2 as Number).toInt())
        return Unit
    }
}

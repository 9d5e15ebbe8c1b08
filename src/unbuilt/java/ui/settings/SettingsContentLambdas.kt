/*
 * Holds a fixed set of composable lambdas, each built once as a field of a singleton object
 * through composableLambdaInstance, so every caller shares the same instance. All but one resolve
 * a single string from StringResources and draw it with TextComposables.Text. lambdaOptions
 * instead resolves two strings and hands them, with a remembered callback, to SettingsContent.
 * Every body runs in the same order: decide whether it may skip, open a trace section if tracing
 * is on, compose, then close that section. The only state is the callback slot that lambdaOptions
 * keeps in the composer.
 */
package ui.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import app.ads.StringResources
import widgets.TextComposables

/**
 * Fields are set once, when the object is first accessed, so each key and block stay fixed for the
 * life of the process. Each key is repeated in that field's traceEventStart call, so the recorded
 * trace section carries the lambda's own key. Changing a key means changing both places.
 */
internal object SettingsContentLambdas {
    /**
     * Takes only the composer and the changed mask. Skip test: with changed = 2, 2 and 3 gives 2,
     * so the body is skipped when composer.skipping is true. With changed = 3 the result is 3, and
     * with changed = 0 it is 0, so in both cases the body runs even while the composer is
     * skipping.
     */
    val lambdaOptions = composableLambdaInstance(-323330048, false) { composer: Composer, changed: Int ->
        if ((changed and 0x3) == 2 && composer.skipping) {
            // Moves the composer past everything this group recorded last time, so the earlier
            // output stays on screen unchanged and nothing below runs.
            composer.skipToGroupEnd()
        } else {
            // Tracing is checked here and checked again before the end call. When no trace is
            // being recorded, both calls are left out and the body only composes.
            if (isTraceInProgress()) {
                // The key matches the one given to composableLambdaInstance above. The changed
                // mask is passed along as it arrived, and the -1 and the label are handed over
                // unchanged.
                traceEventStart(-323330048, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$-323330048.<anonymous> (SettingsContent.kt:26)")
            }
            // stringResource is itself composable: it takes the same composer with a changed value
            // of 0 and reads the text for the current configuration, so a locale change yields the
            // new text on recomposition.
            val primaryText = stringResource(StringResources.optionsPrimaryText, composer, 0)
            // Read immediately after the primary text so that both strings are resolved before the
            // replace group below opens.
            val secondaryText = stringResource(StringResources.optionsSecondaryText, composer, 0)
            // The no-op value callback is remembered so the same instance is reused across recompositions
            composer.startReplaceGroup(1849434622)
            var onValueChange = composer.rememberedValue()
            // On the first composition the slot holds the Composer.Empty marker, so a fresh
            // callback is created and stored. On every later composition the stored instance comes
            // back and this branch is passed over.
            if (onValueChange == Composer.Empty) {
                onValueChange = { _: String -> }
                composer.updateRememberedValue(onValueChange)
            }
            // rememberedValue returns an untyped value, so it is cast back to the function type
            // that was stored. The cast holds because this slot is only ever written with a
            // String-to-Unit lambda.
            @Suppress("UNCHECKED_CAST")
            val onValueChangeCallback = onValueChange as (String) -> Unit
            // Closes the group opened above. No branch can return between the two calls, so the
            // pair always matches.
            composer.endReplaceGroup()
            // Receives two true flags, both resolved strings and the remembered callback. Because
            // that callback is the same object each time, it does not differ between
            // recompositions. The composer and the integer mask go last, in the same trailing
            // position the Text calls below use.
            SettingsContent(
                true,
                true,
                primaryText,
                secondaryText,
                onValueChangeCallback,
                composer,
                24630,
            )
            // Closes the section opened at the top of this body, after SettingsContent has
            // finished composing.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Receives an Int ahead of the composer, so the skip test uses mask 0x11. With changed = 16,
     * 16 and 17 gives 16, so the body may be skipped. With changed = 17 the result is 17, and with
     * changed = 0 it is 0, so the body runs either way.
     */
    val lambdaTitle = composableLambdaInstance(-1009830925, false) { _: Int, composer: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            // Same skip path as the no-argument lambdas: when the mask test passes and the
            // composer is skipping, the earlier title output is kept.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // The label and key identify this body in a recorded trace and have no effect on
                // what is drawn.
                traceEventStart(-1009830925, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$-1009830925.<anonymous> (SettingsContent.kt:67)")
            }
            // Only the first argument carries content, the titleText resource. Every other
            // position up to the composer is null, zero or false, so any appearance comes from how
            // TextComposables.Text treats those values.
            TextComposables.Text(
                stringResource(StringResources.titleText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Ends the trace section only when tracing is still in progress, mirroring the start
            // check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Receives a Boolean ahead of the composer and applies the same 0x11 skip test as lambdaTitle.
     * Worked through: changed = 16 allows a skip, changed = 17 forces the body to run.
     */
    val lambdaToggle = composableLambdaInstance(-1645642849, false) { _: Boolean, composer: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1645642849, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$-1645642849.<anonymous> (SettingsContent.kt:73)")
            }
            // Draws the toggleText resource. The text depends only on the resource, not on the
            // Boolean passed in.
            TextComposables.Text(
                stringResource(StringResources.toggleText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Balances the traceEventStart guarded by the same check at the top.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Same shape as lambdaToggle: a Boolean, then the composer, the 0x11 skip test and one Text
     * call, here for switchText.
     */
    val lambdaSwitch = composableLambdaInstance(1453163976, false) { _: Boolean, composer: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1453163976, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$1453163976.<anonymous> (SettingsContent.kt:79)")
            }
            // The resource string is resolved inside the argument list, so it is read only when
            // the body actually runs, never on the skip path.
            TextComposables.Text(
                stringResource(StringResources.switchText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Closes this lambda's trace section when tracing is active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * A no-argument body like lambdaOptions, so it uses the 0x3 mask: changed = 2 may skip, while
     * changed = 1 gives 1 and runs.
     */
    val lambdaSummary = composableLambdaInstance(-861712522, false) { composer: Composer, changed: Int ->
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-861712522, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$-861712522.<anonymous> (SettingsContent.kt:100)")
            }
            // Draws summaryText with the same fixed argument pattern as the other Text calls in
            // this object.
            TextComposables.Text(
                stringResource(StringResources.summaryText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Trace end for the summary body.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * No-argument lambda for subtitleText. The skip test, trace guard and Text call match
     * lambdaSummary step for step.
     */
    val lambdaSubtitle = composableLambdaInstance(-1511041221, false) { composer: Composer, changed: Int ->
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1511041221, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$-1511041221.<anonymous> (SettingsContent.kt:107)")
            }
            // Changing the text means pointing at another StringResources entry. The trailing
            // integers passed after the composer are the same in every Text call here.
            TextComposables.Text(
                stringResource(StringResources.subtitleText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Paired with the guarded trace start above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * No-argument lambda that renders alertText. Like the others, it reads no external state, so
     * it redraws only when its caller forces it or the composer cannot skip.
     */
    val lambdaAlert = composableLambdaInstance(-160590970, false) { composer: Composer, changed: Int ->
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-160590970, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$-160590970.<anonymous> (SettingsContent.kt:140)")
            }
            // The first argument is the resolved alert string. The composer follows the two null
            // arguments at the end of the list.
            TextComposables.Text(
                stringResource(StringResources.alertText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Ends the alert body's trace section.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * No-argument lambda for itemText, using the 0x3 skip test.
     */
    val lambdaItem = composableLambdaInstance(1956309604, false) { composer: Composer, changed: Int ->
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1956309604, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$1956309604.<anonymous> (SettingsContent.kt:144)")
            }
            // Same Text call pattern, with the itemText resource as the only content.
            TextComposables.Text(
                stringResource(StringResources.itemText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Trace end for the item body.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * No-argument lambda for listText. Its key differs from every other field's, and each trace
     * label names its own key.
     */
    val lambdaList = composableLambdaInstance(1842578912, false) { composer: Composer, changed: Int ->
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1842578912, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$1842578912.<anonymous> (SettingsContent.kt:145)")
            }
            // Draws the listText resource through TextComposables.Text.
            TextComposables.Text(
                stringResource(StringResources.listText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Closes the list body's trace section.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * No-argument lambda for labelText, with the same skip rule: bits 0 and 1 of changed must read
     * exactly 2 before skipping is even considered.
     */
    val lambdaLabel = composableLambdaInstance(1801526168, false) { composer: Composer, changed: Int ->
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1801526168, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$1801526168.<anonymous> (SettingsContent.kt:153)")
            }
            // The labelText string is passed as the sole content.
            TextComposables.Text(
                stringResource(StringResources.labelText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Trace end for the label body.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Receives a String ahead of the composer, so it uses the 0x11 test like lambdaTitle. Its
     * parameter shape matches the callback type that lambdaOptions remembers.
     */
    val lambdaField = composableLambdaInstance(-360759111, false) { _: String, composer: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-360759111, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$-360759111.<anonymous> (SettingsContent.kt:174)")
            }
            // Draws fieldText. The String passed in does not reach this call.
            TextComposables.Text(
                stringResource(StringResources.fieldText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Closes the field body's trace section.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Another String-then-composer lambda, for inputText. changed = 16 may skip and changed = 0
     * always runs.
     */
    val lambdaInput = composableLambdaInstance(-724145054, false) { _: String, composer: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-724145054, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$-724145054.<anonymous> (SettingsContent.kt:181)")
            }
            // Draws the inputText resource with the shared argument pattern.
            TextComposables.Text(
                stringResource(StringResources.inputText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Trace end for the input body.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * No-argument lambda for warningText, using the 0x3 skip test.
     */
    val lambdaWarning = composableLambdaInstance(-1532163199, false) { composer: Composer, changed: Int ->
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1532163199, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$-1532163199.<anonymous> (SettingsContent.kt:186)")
            }
            // Draws the warning string. As with every Text call here, no color or style argument
            // is supplied beyond the zero and null entries.
            TextComposables.Text(
                stringResource(StringResources.warningText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Closes the warning body's trace section.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * No-argument lambda for headerText.
     */
    val lambdaHeader = composableLambdaInstance(-1104035873, false) { composer: Composer, changed: Int ->
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1104035873, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$-1104035873.<anonymous> (SettingsContent.kt:190)")
            }
            // Renders headerText through the same call shape.
            TextComposables.Text(
                stringResource(StringResources.headerText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Trace end for the header body.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * No-argument lambda for footerText. The key is negative, and the same negative key appears in
     * its trace call.
     */
    val lambdaFooter = composableLambdaInstance(-2141152450, false) { composer: Composer, changed: Int ->
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-2141152450, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$-2141152450.<anonymous> (SettingsContent.kt:196)")
            }
            // Renders footerText.
            TextComposables.Text(
                stringResource(StringResources.footerText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Closes the footer body's trace section.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * No-argument lambda for detailText, with the standard 0x3 skip test.
     */
    val lambdaDetail = composableLambdaInstance(1116698269, false) { composer: Composer, changed: Int ->
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1116698269, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$1116698269.<anonymous> (SettingsContent.kt:202)")
            }
            // Renders detailText.
            TextComposables.Text(
                stringResource(StringResources.detailText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Trace end for the detail body.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * No-argument lambda for hintText.
     */
    val lambdaHint = composableLambdaInstance(79581692, false) { composer: Composer, changed: Int ->
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(79581692, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$79581692.<anonymous> (SettingsContent.kt:208)")
            }
            // Renders hintText.
            TextComposables.Text(
                stringResource(StringResources.hintText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Closes the hint body's trace section.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * No-argument lambda for actionText.
     */
    val lambdaAction = composableLambdaInstance(-957534885, false) { composer: Composer, changed: Int ->
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-957534885, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$-957534885.<anonymous> (SettingsContent.kt:214)")
            }
            // Renders actionText. Despite the field name, this body draws only text and wires up
            // no click callback.
            TextComposables.Text(
                stringResource(StringResources.actionText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Trace end for the action body.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * The last no-argument lambda, for noteText, built the same way as the others.
     */
    val lambdaNote = composableLambdaInstance(1628353495, false) { composer: Composer, changed: Int ->
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1628353495, changed, -1, "com.example.netmonitor.ui.settings.ComposableSingletons\$SettingsContentKt.lambda\$1628353495.<anonymous> (SettingsContent.kt:215)")
            }
            // Renders noteText.
            TextComposables.Text(
                stringResource(StringResources.noteText, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
            // Closes the note body's trace section, ending the final lambda in this object.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

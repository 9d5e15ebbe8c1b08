/*
 * Draws the dialog's content inside a Box built from BoxKt.h(Alignment.Companion.o(), false), with
 * a modifier from SizeKt.h and padding values of 24, 24, 24 and 16 dp. PreferenceAlertDialog wraps
 * one instance around its content argument and passes it, through ComposableLambdaKt.e, to
 * ProvideContentColorTextStyle. invoke unpacks the untyped composer and flags and forwards them to
 * draw.
 */
package app.preference.ui

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import b3.Dp
import dm.o_2
import h2.ComposeUiNode
import i1.Alignment
import i1.ComposedModifierKt
import i1.Modifier
import java.util.Objects
import v0.ComposablesKt
import v0.Composer
import v0.ComposerKt
import v0.Updater

// Lays out the dialog's content in a padded, full-width box.
internal class AlertDialogContentLambda(
    private val content: o_2?,
) : o_2 {
    fun draw(
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // Only bit 0 clear with bit 1 set may skip. For example, $changed 2 gives 2 and 3 = 2, so
        // if j() also holds, L() runs and nothing is drawn. $changed 0 or 3 always draws.
        if (`$changed` and 0x3 == 0x2 && `$composer`.j()) {
            `$composer`.L()
            return
        }
        if (ComposerKt.H()) {
            ComposerKt.Q(
                -141091305,
                `$changed`,
                -1,
                "com.example.preference.PreferenceAlertDialog.<anonymous>.<anonymous> (PreferenceAlertDialog.kt:32)",
            )
        }
        val modifier: Modifier =
            PaddingKt.l(
                SizeKt.h(Modifier.Companion, 0.0f, 1, null),
                Dp.h(24f),
                Dp.h(24f),
                Dp.h(24f),
                Dp.h(16f),
            )
        val boxContent: o_2? = content
        val measurePolicy =
            BoxKt.h(Alignment.Companion.o(), false)
        val compositeKeyHash: Int = ComposablesKt.a(`$composer`, 0)
        val compositionLocalMap = `$composer`.p()
        val materializedModifier = ComposedModifierKt.e(`$composer`, modifier)
        val nodeCompanion = ComposeUiNode.J8
        val factory = nodeCompanion.a()
        // When k() returns null, ComposablesKt.c() is called before node setup goes on.
        if (!Objects.nonNull(`$composer`.k())) {
            ComposablesKt.c()
        }
        `$composer`.H()
        // g() chooses between J(factory), which uses the factory taken from ComposeUiNode.J8, and
        // the q() branch.
        if (`$composer`.g()) {
            `$composer`.J(factory)
        } else {
            `$composer`.q()
        }
        val nodeComposer = Updater.a(`$composer`)
        Updater.c(nodeComposer, measurePolicy, nodeCompanion.c())
        Updater.c(nodeComposer, compositionLocalMap, nodeCompanion.e())
        val setCompositeKeyHash = nodeCompanion.b()
        // The composite key hash from ComposablesKt.a is written only when g() holds or the value
        // read back through B() differs from it. This saves a write on passes where it is already
        // stored.
        if (nodeComposer.g() || nodeComposer.B() != compositeKeyHash
        ) {
            nodeComposer.r(compositeKeyHash)
            nodeComposer.w(compositeKeyHash, setCompositeKeyHash)
        }
        Updater.c(nodeComposer, materializedModifier, nodeCompanion.d())
        val boxScope = BoxScopeInstance.a
        `$composer`.U(1602133561)
        // The content runs between H() and t(), after the measure policy, locals and modifier have
        // been written, and gets flags 0. A null content leaves the box empty.
        boxContent?.invoke(`$composer`, 0x0)
        `$composer`.O()
        `$composer`.t()
        if (ComposerKt.H()) {
            ComposerKt.P()
        }
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any {
        draw(
            p1 as Composer,
            (p2 as Number).toInt(),
        )
        return Unit
    }
}

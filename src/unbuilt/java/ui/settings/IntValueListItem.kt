/*
 * Builds one list-picker row for an integer preference. Each call remembers the preference state
 * for key and defaultValue, then wraps an icon label and the optional leading and trailing
 * callbacks into remembered composable lambdas. It passes these, with the stored items, modifier,
 * style, applier and indexedItems, to ListItemFactory.renderListItem. invoke only unpacks its
 * untyped arguments for renderItem. Every replaceable group or trace event that starts on a path
 * also ends on that path.
 */
package ui.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import app.ads.StringResources
import b0.c_2
import dm.s_2
import i1.j_2
import o0.a4_2
import app.preference.ui.ListItemFactory
import app.preference.ui.ListPickerStyle
import preference.rememberPreferenceState

class IntValueListItem(
    private val items: List<*>,
    private val modifier: j_2,
    private val leading: Function3<Any?, Any?, Any?, Any?>?,
    private val trailing: Function3<Any?, Any?, Any?, Any?>?,
    private val style: ListPickerStyle,
    private val applier: Function2<Any?, Any?, Any?>,
    private val indexedItems: s_2,
    private val key: String,
    private val defaultValue: Any,
) : Function3<Any?, Any?, Any?, Any> {
    /**
     * Casts the receiver to c_2, the composer to Composer and the flags to Int; an argument of
     * another type throws ClassCastException before anything is composed.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        (p1 as c_2).renderItem(p2 as Composer, (p3 as Number).toInt())
        return Unit
    }

    fun c_2.renderItem(
        composer: Composer,
        changed: Int,
    ) {
        // The body runs unless the flags masked with 0b0001_0001 are exactly 0b0001_0000 and the
        // composer allows skipping: changed = 0x10 gives 0x10 xor 0x10 = 0, so the row may be
        // skipped, while changed = 0x11 gives 1 and forces a run.
        if ((changed and 0b0001_0001 xor 0b0001_0000) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1244726953,
                    changed,
                    -1,
                    "com.dalvavel.preference.listPreference.<anonymous> (ListPreference.kt:64)"
                )
            }
            // Keeps the remembered preference state in its own keyed group so its slot sits at the
            // same position on every recomposition; the group is closed right after the lookup.
            composer.startReplaceableGroup(65637323)
            if (isTraceInProgress()) {
                traceEventStart(
                    65637323,
                    0,
                    -1,
                    "com.dalvavel.preference.listPreference.<anonymous> (ListPreference.kt:51)"
                )
            }
            // This one state object feeds the icon, both optional slots and renderListItem, so all
            // parts of the row see the same value.
            val state = rememberPreferenceState(key, defaultValue, null, composer, 0, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
            // Remembered under a fixed key, so the same lambda instance is reused across
            // recompositions; it reads state when it runs rather than capturing a value here.
            val itemIcon = rememberComposableLambda(
                1501873153,
                true,
                { composer: Composer, changed: Int ->
                    if ((changed and 0b0011 xor 2) != 0 || !composer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                1501873153,
                                changed,
                                -1,
                                "com.dalvavel.preference.listPreference.<anonymous>.<anonymous> (ListPreference.kt:69)"
                            )
                        }
                        val value = state.getValue_2() as Int?
                        composer.startReplaceableGroup(1758306122)
                        // Passes the intIconLabel string, resolved through the current composer,
                        // to a4_2.b; the other arguments are zero, null or false.
                        a4_2.b(
                            stringResource(StringResources.intIconLabel, composer, 0),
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
                            131070
                        )
                        composer.endReplaceableGroup()
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        composer.skipToGroupEnd()
                    }
                },
                composer,
                54
            )
            // Reads the state so this scope observes its changes
            state.getValue_2()
            // This group is opened whether or not leading is present, so the slot layout keeps the
            // same shape when leading switches between null and non-null.
            composer.startReplaceableGroup(-2113264802)
            val leadingBuiltItem = if (leading != null) {
                rememberComposableLambda(
                    -13555052,
                    true,
                    { composer: Composer, changed: Int ->
                        if ((changed and 0b0011 xor 2) != 0 || !composer.skipping) {
                            if (isTraceInProgress()) {
                                traceEventStart(
                                    -13555052,
                                    changed,
                                    -1,
                                    "com.dalvavel.preference.listPreference.<anonymous>.<anonymous>.<anonymous> (ListPreference.kt:72)"
                                )
                            }
                            // Hands the caller's callback the current state value, the composer
                            // and 0 as its flags.
                            leading.invoke(state.getValue_2(), composer, 0)
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            composer.skipToGroupEnd()
                        }
                    },
                    composer,
                    54
                )
            } else {
                null
            }
            composer.endReplaceableGroup()
            // Mirrors the leading group under a different key, so the two optional slots never
            // share a slot position.
            composer.startReplaceableGroup(-2113263074)
            val trailingBuiltItem = if (trailing != null) {
                rememberComposableLambda(
                    718620403,
                    true,
                    { composer: Composer, changed: Int ->
                        if ((changed and 0b0011 xor 2) != 0 || !composer.skipping) {
                            if (isTraceInProgress()) {
                                traceEventStart(
                                    718620403,
                                    changed,
                                    -1,
                                    "com.dalvavel.preference.listPreference.<anonymous>.<anonymous>.<anonymous> (ListPreference.kt:73)"
                                )
                            }
                            trailing.invoke(state.getValue_2(), composer, 0)
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            composer.skipToGroupEnd()
                        }
                    },
                    composer,
                    54
                )
            } else {
                null
            }
            composer.endReplaceableGroup()
            // A slot whose callback is null receives null here. The call comes after every group
            // opened above is closed, so the row sits directly in this function's group.
            ListItemFactory.renderListItem(
                state,
                items,
                itemIcon,
                modifier,
                true,
                leadingBuiltItem,
                trailingBuiltItem,
                style,
                applier,
                indexedItems,
                composer,
                384,
                0
            )
            // Closes the outer trace event, which is opened only on this non-skipping path.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipped, the whole row stays as last composed, including its remembered state
            // and lambdas.
            composer.skipToGroupEnd()
        }
    }
}

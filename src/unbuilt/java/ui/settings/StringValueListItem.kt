/*
 * Composes one list-picker row for a string preference, following the same steps as the integer
 * row. It remembers the preference state for key and defaultValue, builds a label lambda and
 * optional leading and trailing lambdas that read that state when they run, and passes everything
 * with the stored configuration to ListItemFactory.renderListItem. Only the value cast and the
 * stringIconLabel resource differ from the integer row.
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

class StringValueListItem(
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
     * Forwards to renderItem after casting the receiver, composer and flags; an argument of
     * another type throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        (p1 as c_2).renderItem(p2 as Composer, (p3 as Number).toInt())
        return Unit
    }

    fun c_2.renderItem(
        composer: Composer,
        changed: Int,
    ) {
        // Masks the flags with 0b0001_0001 and xors with 0b0001_0000. A zero result, as for
        // changed = 0x10, allows skipping if the composer agrees; changed = 0x01 gives 0x11, which
        // is non-zero, so the row is rebuilt.
        if ((changed and 0b0001_0001 xor 0b0001_0000) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1244726953,
                    changed,
                    -1,
                    "com.dalvavel.preference.listPreference.<anonymous> (ListPreference.kt:64)"
                )
            }
            // The state lookup gets its own replaceable group, with its matching end placed right
            // after the lookup, so its remembered slot does not shift when other content changes.
            composer.startReplaceableGroup(65637323)
            if (isTraceInProgress()) {
                traceEventStart(
                    65637323,
                    0,
                    -1,
                    "com.dalvavel.preference.listPreference.<anonymous> (ListPreference.kt:51)"
                )
            }
            // Looks up the preference state once; the label, both optional slots and
            // renderListItem all read from this same object.
            val state = rememberPreferenceState(key, defaultValue, null, composer, 0, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
            // The fixed key lets the composer hand back the same lambda instance on each
            // recomposition, and the body reads state each time it runs.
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
                        val value = state.getValue_2() as String?
                        composer.startReplaceableGroup(1100199375)
                        // Resolves stringIconLabel through the composer and passes it to a4_2.b,
                        // with the other arguments set to zero, null or false.
                        a4_2.b(
                            stringResource(StringResources.stringIconLabel, composer, 0),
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
            // Opened even when leading is null, so the group structure stays the same in both
            // cases and later groups keep their positions.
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
                            // Calls the leading callback with the current state value, the
                            // composer and 0 as its flags.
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
            // Uses a separate key from the leading group so the trailing slot keeps its own
            // position.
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
            // Receives null for any absent slot. All groups opened in this body are closed before
            // this call.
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
            // Ends the trace event begun at the top of the non-skipping branch; both calls test
            // isTraceInProgress separately.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the previously composed row, with its remembered state and lambdas,
            // untouched.
            composer.skipToGroupEnd()
        }
    }
}

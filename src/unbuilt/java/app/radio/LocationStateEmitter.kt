/*
 * Emits an enabled location state into the collector, using the current values held in two mutable
 * reference holders and leaving the location null.
 */
package app.radio

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LocationState>.emitEnabled(
    locationSource: Ref.ObjectRef<LocationSource>,
    available: Ref.BooleanRef
) {
    emit(
        LocationState.Enabled(
            locationSource = locationSource.element,
            isAvailable = available.element,
            location = null
        )
    )
}

/*
 * A suspend lambda that toggles the scaffold's bottom sheet between expanded and collapsed. It
 * suspends while the animation runs.
 */
package app.mapscreen

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class StateToggleContinuation(
    private val provider: BottomSheetScaffoldState,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Flips the state: collapses an expanded sheet, expands otherwise.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        provider.bottomSheetState.apply {
            // Any state other than expanded, including a collapsed sheet, leads to expand.
            if (isExpanded) collapse() else expand()
        }
    }
}

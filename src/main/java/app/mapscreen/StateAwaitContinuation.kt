/*
 * A suspend lambda that collapses the scaffold's bottom sheet. It suspends while the collapse
 * animation runs.
 */
package app.mapscreen

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class StateAwaitContinuation(
    private val provider: BottomSheetScaffoldState,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Only collapses the bottom sheet; nothing else is done.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        provider.bottomSheetState.apply {
            collapse()
        }
    }
}

/*
 * Handles one enabled value for the cache flow. When it is true, the function forwards cell-state
 * changes, with a one-second minimum update period and the premium z3s bypass setting, to
 * CellSelectionUpdater until cancelled. When it is false, it clears the selected cell and the
 * cache and completes at once.
 */
package app.cellstate

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach
import kotlin.time.Duration.Companion.seconds

internal suspend fun FlowCollector<Unit>.createWithArgs(enabled: Boolean, scanner: CellScanner) {
    if (enabled) {
        scanner.cellHelper.getCellStateChangedFlow(
            minUpdatePeriod = 1.seconds,
            isUseZ3sBypass = scanner.premiumRepository.isZ3sBypassEnabled()
        ).onEach(
            CellSelectionUpdater(scanner)
        ).apply {
            emitAll(this)
        }
    } else {
        scanner.selectedCellState.value = null
        scanner.cellsCache.clear()
        emitAll(emptyFlow<Unit>())
    }
}

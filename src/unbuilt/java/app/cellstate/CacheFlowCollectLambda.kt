/*
 * Each value from scanner.mccSetFlow cancels the previous work via transformLatest and restarts it
 * through createWithArgs. collect() suspends until the flow ends.
 */
package app.cellstate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun CoroutineScope.collectCacheFlow(scanner: CellScanner) {
    scanner.mccSetFlow
        .transformLatest<Boolean, Unit> { enabled ->
            createWithArgs(enabled, scanner)
        }.collect()
}

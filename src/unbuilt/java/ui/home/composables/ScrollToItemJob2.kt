/*
 * Like the first scroll job, this animates the pager state to the captured index. It ignores the
 * scope and suspends while the animation runs.
 */
package ui.home.composables

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToItemJob2(
    private val state: PagerState,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.animateScrollToPage(index)
    }

}

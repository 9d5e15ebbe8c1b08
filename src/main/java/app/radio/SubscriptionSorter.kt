/*
 * Returns the positions of the given subscriptions ordered by SIM slot index, and leaves the list
 * itself unchanged.
 */
package app.radio

import app.cell3.SubscriptionInfo2

object SubscriptionSorter {
    /**
     * The sort is stable, so entries with equal slots keep their list order; slots [1, 0, 1] give
     * [1, 0, 2].
     */
    fun orderSubscriptionIndices(subscriptionInfos: List<SubscriptionInfo2>): List<Int> {
        return subscriptionInfos
            .mapIndexed { index, info ->
                Pair(
                    index,
                    info.cellInfoState.networkInfo.slotIndex
                )
            }
            .sortedWith(SlotComparator())
            .map { it.first }
    }

    private class SlotComparator : Comparator<Pair<Int, Int>> {
        override fun compare(a: Pair<Int, Int>, b: Pair<Int, Int>): Int =
            compareValues(a.second, b.second)
    }
}

package app.radio

import app.subscription.SubscriptionItem
import t3.f_2

object SubscriptionSorter {
    /**
     * Returns the original list indices ordered by slot index. sortedWith is stable, so items on
     * the same slot keep input order: slots [1, 0, 1] give [1, 0, 2].
     */
    fun orderSubscriptionIndices(subscriptionInfos: List<SubscriptionItem>): List<Int> {
        return subscriptionInfos
            .mapIndexed { index, info ->
                f_2(
                    index,
                    info.subscription().info().slotIndex()
                )
            }
            .sortedWith(SlotComparator())
            .map { it.a }
    }

    private class SlotComparator : Comparator<f_2<Int, Int>> {
        override fun compare(a: f_2<Int, Int>, b: f_2<Int, Int>): Int =
            compareValues(a.b, b.b)
    }
}

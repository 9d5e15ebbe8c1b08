package app.cellresult

import app.cell3.SubscriptionInfo2

/**
 * The recorder's latest per-subscription cells; signals holds the subscription indices in slot
 * order.
 */
data class CellResults(
    val defaultSubscriptionId: Int,
    val subscriptionInfos: List<SubscriptionInfo2>,
    val areLocationsAvailable: Boolean,
    val signals: List<Int>,
)

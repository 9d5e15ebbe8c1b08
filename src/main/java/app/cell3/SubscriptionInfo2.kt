/*
 * Ties a cell-info snapshot to a subscription id and an integer change type.
 */
package app.cell3

data class SubscriptionInfo2(
    val subscriptionId: Int,
    val changeType: Int,
    val cellInfoState: CellInfoState
)

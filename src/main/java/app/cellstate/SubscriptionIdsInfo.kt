/*
 * Holds the default and default-data subscription IDs along with the full list of subscription
 * IDs.
 */
package app.cellstate

data class SubscriptionIdsInfo(
    val defaultSubscriptionId: Int,
    val defaultDataSubscriptionId: Int,
    val subscriptionIds: List<Int>,
)
